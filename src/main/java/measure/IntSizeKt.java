/*
 * Masking the height stops a negative height from overwriting the width bits, so IntSize(3, -1)
 * reads back as 3 and -1.
 */
package measure;

public final class IntSizeKt {
    /** Packs a width and a height as {@link IntSize} reads them. */
    public static long IntSize(int width, int height) {
        return (((long) width) << 32) | (height & 0xFFFFFFFFL);
    }
}
