/*
 * Static helpers that unpack, compare, hash, print and subtract points stored as a packed long,
 * which OffsetKt.Offset builds.
 */
package androidx.compose.ui.geometry;

/**
 * A point (x, y) packed into one long: the float bits of x in the high half, of y in the low half.
 */
public final class Offset {
    public static final Companion Companion = new Companion();

    /**
     * All bits zero means x is 0.0 and y is 0.0, since the bit pattern of a positive zero float is
     * zero.
     */
    public static final long Zero = 0L;

    private Offset() {
    }

    public static float getX_impl(long packed) {
        // The shift keeps the top 32 bits and the int cast drops the rest, so 0x3F80000040000000
        // gives 1.0.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float getY_impl(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }

    public static boolean equals_impl0(long first, long second) {
        // Bits are compared, not float values. So 0.0 and -0.0 differ, and a NaN equals itself
        // when the bits match.
        return first == second;
    }

    public static int hashCode_impl(long packed) {
        // Folds the two halves together with XOR, the same way Long.hashCode does.
        return (int) (packed ^ (packed >>> 32));
    }

    public static String toString_impl(long packed) {
        return "Offset(" + getX_impl(packed) + ", " + getY_impl(packed) + ")";
    }

    /**
     * The difference of two points, component by component.
     */
    public static long minus_MK_Hz9U(long first, long second) {
        // Unpacks, subtracts and repacks: (3, 5) minus (1, 2) gives (2, 3).
        return OffsetKt.Offset(getX_impl(first) - getX_impl(second), getY_impl(first) - getY_impl(second));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
