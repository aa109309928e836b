/*
 * Byte-order helper that copies a digest into a new array in reversed order.
 */
package encoding;

/**
 * Byte array helpers of the signers.
 */
public final class ByteArrays {
    /**
     * The digest's bytes in reverse order, as the signature scheme reads a digest (least
     * significant byte first); the array given is left as it is.
     */
    public static byte[] toDigestBytes(byte[] digest) {
        // For example, {1, 2, 3} gives {3, 2, 1}, and an empty digest gives an empty array.
        byte[] reversed = new byte[digest.length];
        for (int i = 0; i < digest.length; i++) {
            reversed[i] = digest[digest.length - 1 - i];
        }
        return reversed;
    }
}
