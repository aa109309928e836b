/*
 * Runnable that carries a device, a flag and a kind. run reports the flag under "boolean" followed
 * by the kind, so kind 2 reports "boolean2".
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a flag to the listener.
 */
public final class BooleanCallback implements Runnable {
    public final Device device;
    public final boolean value;
    public final int kind;

    public BooleanCallback(Device device, boolean value, int kind) {
        this.device = device;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        device.report("boolean" + kind, value);
    }
}
