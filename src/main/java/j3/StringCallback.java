/*
 * Reports "string" plus the kind with the text as its only value, so kind 5 becomes the event
 * "string5".
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a text to the listener.
 */
public final class StringCallback implements Runnable {
    public final Device device;
    public final String value;
    public final int kind;

    public StringCallback(Device device, String value, int kind) {
        this.device = device;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        device.report("string" + kind, value);
    }
}
