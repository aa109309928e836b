package app.protocol;

/**
 * Told by the audio-jack task manager what it is doing.
 */
public interface ReaderCallback {
    /**
     * A connect task was started.
     */
    void msgToConnectDevice();
}
