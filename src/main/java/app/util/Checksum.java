/*
 * XOR of all bytes, 0 for an empty array: {0x01, 0x03} gives 0x02.
 */
package app.util;

/**
 * The reader frames' checksum: the XOR of every byte.
 */
public final class Checksum {
    public static byte compute(byte[] data) {
        byte sum = 0;
        for (byte b : data) {
            sum ^= b;
        }
        return sum;
    }
}
