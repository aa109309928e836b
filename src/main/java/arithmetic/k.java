/*
 * Each method hands its arguments straight to Nat224. Operands hold seven 32-bit words, low word
 * first, and products hold fourteen.
 */
package arithmetic;

import org.bouncycastle.math.raw.Nat224;

/**
 * 224-bit (seven-word) natural number arithmetic. (The files name it org.bouncycastle.x509.k; a
 * class of ours can't join that package of the signed BouncyCastle jar on a JVM.)
 */
public final class k {
    /** x >= y. */
    public static boolean r(int[] x, int[] y) {
        // Compares as unsigned 224-bit numbers, so equal inputs give true.
        return Nat224.gte(x, y);
    }

    /** zz = x * y, fourteen words. */
    public static void z(int[] x, int[] y, int[] zz) {
        Nat224.mul(x, y, zz);
    }

    /** z = x - y; returns -1 on a borrow, else 0. */
    public static int L(int[] x, int[] y, int[] z) {
        return Nat224.sub(x, y, z);
    }

    /** zz = x * x, fourteen words. */
    public static void I(int[] x, int[] zz) {
        Nat224.square(x, zz);
    }
}
