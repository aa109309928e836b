/*
 * get and c take a width, a height and a Bitmap.Config and return a Bitmap. put takes a Bitmap, e
 * takes no arguments, and d takes an int level.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/**
 * A pool of bitmaps: put returns one, get and c (its pixels left as they are) give one of the
 * size, e empties the pool, d trims it for the memory level.
 */
public interface d_2 {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap c(int width, int height, Bitmap.Config config);

    void e();

    void d(int level);
}
