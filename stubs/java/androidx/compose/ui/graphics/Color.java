// Stands in for Jetpack Compose's color value class (androidx.compose.ui.graphics), which this
// build does not have.
package androidx.compose.ui.graphics;

public final class Color {
    /**
     * The hash of a packed color value.
     */
    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }
}
