/*
 * Builds the packed long that Offset's static methods read back.
 */
package androidx.compose.ui.geometry;

public final class OffsetKt {
    private OffsetKt() {
    }

    /**
     * The packed point (x, y).
     */
    public static long Offset(float x, float y) {
        // The mask keeps a negative y's sign bits from overwriting x in the high half.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
