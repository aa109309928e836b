/*
 * Blurs a bitmap with a separable box filter. The pixels are read into one int array, averaged
 * along each row into a second array, then averaged down each column back into the first. The
 * result goes into a new ARGB_8888 bitmap of the same size, and the source is only read.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps on the calling thread.
 */
public final class ImageBlurUtils {

    private ImageBlurUtils() {
    }

    /**
     * A blurred copy of the bitmap: each pixel becomes the mean of the pixels within radius of it,
     * taken across rows and then down columns. A radius below 1 gives an unblurred copy.
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius >= 1) {
            final int[] pass = new int[pixels.length];
            // Row pass: each line is width long, neighbours are 1 apart and each row starts width
            // further on. The column pass swaps these, so both passes share one loop.
            boxBlur(pixels, pass, width, height, radius, 1, width);
            boxBlur(pass, pixels, height, width, radius, width, 1);
        }
        final Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages along lines of the given length; step moves along a line, lineStep to the next.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            final int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends rather than padded, so edge pixels average
                // fewer values: with radius 2, pixel 0 averages pixels 0 to 2 (n = 3), while an
                // inner pixel averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    final int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Each channel's mean is truncated by integer division, so red values 255, 0 and 0
                // give 85.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
