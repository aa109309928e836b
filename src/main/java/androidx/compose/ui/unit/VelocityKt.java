/*
 * Packs a velocity the same way as OffsetKt.Offset, so Offset's getX_impl and getY_impl unpack it
 * too.
 */
package androidx.compose.ui.unit;

public final class VelocityKt {
    private VelocityKt() {
    }

    /**
     * The packed velocity (x, y) per second, in the same layout as a packed Offset.
     */
    public static long Velocity(float x, float y) {
        return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
