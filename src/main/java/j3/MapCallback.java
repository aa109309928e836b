/*
 * Kind 6 calls onDeviceInfo with the table; every other kind goes to report under "map" plus the
 * kind, so kind 2 becomes "map2". Without a listener, kind 6 falls through to report, which drops
 * it.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a keyed result to the listener; kind 6 is the device information.
 */
public final class MapCallback implements Runnable {
    public final Device device;
    public final Hashtable table;
    public final int kind;

    public MapCallback(Device device, Hashtable table, int kind) {
        this.device = device;
        this.table = table;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6 && device.listener != null) {
            device.listener.onDeviceInfo(table);
            return;
        }
        device.report("map" + kind, table);
    }
}
