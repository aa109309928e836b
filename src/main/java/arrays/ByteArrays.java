/*
 * Zeroes a byte array in place; a null array is ignored.
 */
package arrays;

import java.util.Arrays;

public final class ByteArrays {
    /** Overwrites the array with zeros. */
    public static void clear(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
