/*
 * Action -1 with a null input, so CommandChannel.start never runs a read loop for it.
 */
package app.bluetooth.link;

/**
 * The link of a session whose input is read elsewhere (the audio jack's AudioLink); it has no read
 * loop of its own.
 */
public final class IdleLink extends DataLink {
    public IdleLink(FrameReceiver receiver) {
        super(-1, null, receiver);
    }
}
