/*
 * Converts between int-coded constants, which count from 1, and zero-based positions.
 */
package androidx.compose.animation.core;

/**
 * Helpers for int-coded enums, whose constants are the numbers 1 to n.
 */
public final class IntEnums {

    private IntEnums() {
    }

    /**
     * The ordinal of an int-coded constant: 1 gives 0.
     */
    public static int ordinal(int constant) {
        // There is no range check, so 0 gives -1.
        return constant - 1;
    }

    /**
     * All constants of an int-coded enum with n constants: 1, 2, ..., n.
     */
    public static int[] values(int n) {
        // An n of 3 gives [1, 2, 3] and an n of 0 gives an empty array. A negative n throws
        // NegativeArraySizeException.
        final int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
