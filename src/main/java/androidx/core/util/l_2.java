/*
 * Holds an immutable pair of finite float width and height values, checked at construction, with
 * value equality, a hash built from both bit patterns and a width-x-height string.
 */
package androidx.core.util;

public final class l_2 {

    // width
    public final float a;
    // height
    public final float b;

    public l_2(float width, float height) {
        this.a = checkArgumentFinite(width, "width");
        this.b = checkArgumentFinite(height, "height");
    }

    // The linked androidx core's Preconditions has no float check, so it stands here.
    private static float checkArgumentFinite(float value, String valueName) {
        // NaN is checked before infinity; the message names the argument, for example "height must
        // not be NaN".
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException(valueName + " must not be NaN");
        } else if (Float.isInfinite(value)) {
            throw new IllegalArgumentException(valueName + " must not be infinite");
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof l_2)) {
            return false;
        }
        l_2 otherSize = (l_2) other;
        // Compares with ==, so 0.0f and -0.0f count as equal, and NaN cannot occur because the
        // constructor rejects it.
        return a == otherSize.a && b == otherSize.b;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(a) ^ Float.floatToIntBits(b);
    }

    @Override
    public String toString() {
        // Example: width 1.5 and height 2 print as 1.5x2.0.
        return a + "x" + b;
    }
}
