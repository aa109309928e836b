/*
 * data starts as an empty array and length at zero.
 */
package app.protocol;

/**
 * Holds the bytes of one reply from a card reader.
 */
public final class ResponseBuffer {
    public byte[] data = new byte[0];
    public int length;
}
