/*
 * Reports "progress" plus the kind with two values, the progress boxed as an Integer and then
 * active, so kind 1 becomes "progress1".
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand a progress step to the listener.
 */
public final class ProgressCallback implements Runnable {
    public final int progress;
    public final boolean active;
    public final int kind;
    public final Device device;

    public ProgressCallback(int progress, boolean active, int kind, Device device) {
        this.progress = progress;
        this.active = active;
        this.kind = kind;
        this.device = device;
    }

    @Override
    public void run() {
        device.report("progress" + kind, progress, active);
    }
}
