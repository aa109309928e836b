/*
 * getWidth_impl uses an arithmetic shift, so a negative width comes back negative, and
 * getHeight_impl keeps only the low 32 bits. Example: 0x0000000300000005 reads as width 3 and
 * height 5.
 */
package measure;

/**
 * A width and a height packed into a long: the width in the high 32 bits, the height in the low.
 * (The files name it androidx.compose.ui.unit.IntSize; Compose's own class of that name is on
 * the test class path, so ours lives here.)
 */
public final class IntSize {
    public static int getWidth_impl(long size) {
        return (int) (size >> 32);
    }

    public static int getHeight_impl(long size) {
        return (int) size;
    }
}
