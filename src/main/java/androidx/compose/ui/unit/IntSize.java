package androidx.compose.ui.unit;

/**
 * A width and a height packed into a long: the width in the high 32 bits, the height in the low.
 */
public final class IntSize {
    public static int getWidth_impl(long size) {
        return (int) (size >> 32);
    }

    public static int getHeight_impl(long size) {
        return (int) size;
    }
}
