package androidx.compose.animation.core;

/**
 * Helpers for int-coded enums, whose constants are the numbers 1 to n.
 */
public final class i_2 {

    private i_2() {
    }

    /**
     * The ordinal of an int-coded constant: 1 gives 0.
     */
    public static int b(int constant) {
        return constant - 1;
    }

    /**
     * All constants of an int-coded enum with n constants: 1, 2, ..., n.
     */
    public static int[] c(int n) {
        final int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
