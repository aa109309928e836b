/*
 * Reports an event named "notify" plus the kind with no values, so kind 4 becomes "notify4"; the
 * event is dropped when there is no listener.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to tell the listener of an event without data.
 */
public final class NotifyCallback implements Runnable {
    public final Device device;
    public final int kind;

    public NotifyCallback(Device device, int kind) {
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        device.report("notify" + kind);
    }
}
