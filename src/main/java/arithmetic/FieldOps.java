/*
 * Thin wrappers over BouncyCastle's Nat that work in place on z. For example, addTo(2, 1, {0, 0})
 * leaves {1, 1} and returns 0.
 */
package arithmetic;

import org.bouncycastle.math.raw.Nat;

/**
 * Word-array arithmetic of the field helpers (little-endian 32-bit words).
 */
public final class FieldOps {
    /** Adds 1 at word pos and carries up to word len; returns the carry out. */
    public static int incrementAt(int[] z, int len, int pos) {
        return Nat.incAt(len, z, pos);
    }

    /** Adds x * (2^32 + 1) to the len words of z; returns the carry out. */
    public static int addTo(int len, int x, int[] z) {
        return Nat.add33To(len, x, z);
    }

    /** Subtracts x * (2^32 + 1) from the len words of z; returns the borrow (-1) or 0. */
    public static int subtractFrom(int len, int x, int[] z) {
        return Nat.sub33From(len, x, z);
    }
}
