/*
 * Runnable pairing a DeviceSession owner with an integer mode; run switches on mode and returns in
 * every case without acting.
 */
package app.bluetooth.link;

public final class CleanupTask implements Runnable {
    public final int mode;
    public final DeviceSession owner;

    public CleanupTask(DeviceSession owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0  :
                return;
            default :
                return;
        }
    }
}
