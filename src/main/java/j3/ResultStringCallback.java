/*
 * Reports "resultString" plus the kind with the boxed success flag and then the text; nothing
 * reaches the listener while none is set.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a success flag and a text to the listener.
 */
public final class ResultStringCallback implements Runnable {
    public final Device device;
    public final boolean success;
    public final String value;
    public final int kind;

    public ResultStringCallback(Device device, boolean success, String value, int kind) {
        this.device = device;
        this.success = success;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        device.report("resultString" + kind, success, value);
    }
}
