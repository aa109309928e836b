/*
 * Reports "resultObject" plus the kind, so kind 3 becomes "resultObject3", with the boxed success
 * flag followed by the value.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a success flag and a value to the listener.
 */
public final class ResultObjectCallback implements Runnable {
    public final int kind;
    public final Device device;
    public final boolean success;
    public final Object value;

    public ResultObjectCallback(int kind, Device device, boolean success, Object value) {
        this.kind = kind;
        this.device = device;
        this.success = success;
        this.value = value;
    }

    @Override
    public void run() {
        device.report("resultObject" + kind, success, value);
    }
}
