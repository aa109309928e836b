/*
 * Captures controller, table and kind when built; run reports them through the controller on
 * whatever thread executes it.
 */
package app.bluetooth.link;

import java.util.Hashtable;

/**
 * Posted to the device handler to hand a keyed result to the listener; kind 3 is the result of a
 * run of extra commands.
 */
public final class MapResultTask implements Runnable {
    public final DeviceController controller;
    public final Hashtable table;
    public final int kind;

    public MapResultTask(DeviceController controller, Hashtable table, int kind) {
        this.controller = controller;
        this.table = table;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The key is "map" followed by the kind, so kind 3 reports as "map3".
        controller.report("map" + kind, table);
    }
}
