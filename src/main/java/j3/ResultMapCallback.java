/*
 * Reports "resultMap" plus the kind with the boxed success flag first and the table second; a null
 * table is passed on unchanged.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a success flag and a keyed result to the listener.
 */
public final class ResultMapCallback implements Runnable {
    public final Device device;
    public final boolean success;
    public final Hashtable table;
    public final int kind;

    public ResultMapCallback(Device device, boolean success, Hashtable table, int kind) {
        this.device = device;
        this.success = success;
        this.table = table;
        this.kind = kind;
    }

    @Override
    public void run() {
        device.report("resultMap" + kind, success, table);
    }
}
