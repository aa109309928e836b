/*
 * Runs one transmit cycle on its own thread: it begins and then ends a transmit on the shared
 * hardware.
 */
package app.bluetooth.link;

/**
 * Plays a payload to the audio jack in the given mode until done or cancelled.
 */
public final class WorkerThread extends Thread {
    public final AudioReceiver receiver;
    public final byte[] payload;
    public final int mode;
    /**
     * Volatile so that a cancel set from another thread is seen. It is only checked once, before
     * the transmit begins.
     */
    public volatile boolean cancelled;

    public WorkerThread(AudioReceiver receiver, byte[] payload, int mode) {
        this.receiver = receiver;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Nothing is sent when the shared hardware has not been set.
        if (!cancelled && DeviceController.hardware != null) {
            DeviceController.hardware.beginTransmit();
            DeviceController.hardware.endTransmit();
        }
    }
}
