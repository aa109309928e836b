/*
 * Holds one shared, final, zero-length byte array.
 */
package app.headset;

/**
 * Bytes that the frame builders read before they encode their data.
 */
public final class Constants {
    public static final byte[] data = new byte[0];
}
