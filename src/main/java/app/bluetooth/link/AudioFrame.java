/*
 * Fixed 2048-byte buffer reused between frames; length says how many leading bytes belong to the
 * current frame.
 */
package app.bluetooth.link;

/**
 * A frame decoded from the audio jack: active while bits come in, ready once complete.
 */
public final class AudioFrame {
    public final byte[] data = new byte[2048];
    public int length;
    public boolean ready;
    public boolean active;
}
