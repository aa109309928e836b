/*
 * Mode 1 maps to case 1 and mode 2 maps to case 2. Any other mode falls outside the array.
 */
package modes;

/**
 * For each mode (index mode - 1), the case it is handled by.
 */
public final class ModeMappings {
    public static final int[] ordinals = {1, 2};

    private ModeMappings() {
    }
}
