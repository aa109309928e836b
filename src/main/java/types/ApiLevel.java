/*
 * Not instantiable; _values$1 asks IntEnums for 28 values, the count the constants span.
 */
package types;

/**
 * The host API levels a reader link tells apart, as int-coded constants 1 to 28.
 */
public final class ApiLevel {

    private ApiLevel() {
    }

    public static int[] _values$1() {
        return androidx.compose.animation.core.IntEnums.values(28);
    }
}
