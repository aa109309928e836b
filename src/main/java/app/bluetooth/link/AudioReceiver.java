/*
 * Forwards jack data unchanged to a FrameReceiver, which does all the framing; the two
 * WorkerThread fields are plain references that no method here reads or writes.
 */
package app.bluetooth.link;

/**
 * Takes the frames decoded from the audio jack; the worker sending to the jack is paused while a
 * frame comes in and restarted after it.
 */
public final class AudioReceiver {
    public final FrameReceiver frames;
    public WorkerThread runningThread;
    public WorkerThread pausedThread;

    public AudioReceiver(FrameReceiver frames) {
        this.frames = frames;
    }

    public void onDataReceived(byte[] data) {
        frames.onDataReceived(data);
    }
}
