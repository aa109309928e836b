/*
 * Makes blurred PNG copies of the two known background drawables in the app cache directory and
 * reports whether a copy exists. Callers can check hasImageBeenProcessed, start processAppImage,
 * which decodes, blurs and writes the image on a serial AsyncTask, and later read the file from
 * getProcessedImageFile. getRawResourceId maps an image id to a drawable and getProcessedImageFile
 * maps it to a cache file. Both give 0 or null for ids other than the two constants.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.DrawableRes;

import com.fentazo.auctions.n5rjbullionllc.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Generates blurred copies of heavy app images (such as the login background) on a
 * background thread and caches them, so UI elements can load the processed image.
 *
 * Use:
 * - uses AsyncTask to process
 */
public class ProcessedAppImageCache {

    public static final int IMAGE_BG_LOGIN = 1;
    public static final int IMAGE_BG_EMPTY = 2;
    public static final String TAG = "ProcessedAppImageCache";

    /**
     * Returns true only when the id maps to a file that exists and is non-empty, so a zero-length
     * file counts as unprocessed and an unknown id gives false.
     */
    public static boolean hasImageBeenProcessed(Context context, int image) {
        File outFile = getProcessedImageFile(context, image);
        boolean fileNotNullCacheExists = (outFile != null && outFile.exists() && outFile.length() > 0);

        return fileNotNullCacheExists;
    }

    /*
    * asyncronously processes the app image and saves it.
    **/
    public static void processAppImage(final Context context, final int image) {


        // get screen dimensions
        final int dimension = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);

        // The output path is fixed on the calling thread, before the task runs.
        final File blurredImagePath = getProcessedImageFile(context, image);
        AsyncTask<Void, Void, Void> backgroundGenerator =
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {
                        Bitmap copy = null;
                        Bitmap blurred = null;

                        try {
                            int PREFERRED_DIMENSION = dimension;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the size into options, without allocating
                            // pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeResource(context.getResources(), getRawResourceId(image), options);

                            int width_tmp = options.outWidth, height_tmp = options.outHeight;
                            int scale = 1;
                            // Halves the size until both sides fit, stopping once scale exceeds 4,
                            // so scale ends as 1, 2, 4 or 8. For example, 3000x2000 with a target
                            // of 1080 becomes 1500x1000 at scale 2, then 750x500 at scale 4, which
                            // fits; the radius is then 16/4 = 4.
                            while (true) {
                                if (width_tmp <= PREFERRED_DIMENSION && height_tmp <= PREFERRED_DIMENSION) {
                                    break;
                                }
                                width_tmp /= 2;
                                height_tmp /= 2;
                                scale *= 2;

                                if (scale > 4) {
                                    break;
                                }
                            }

                            // Blur radius shrinks as the sample size grows
                            int radius = (16 / scale);

                            options.inJustDecodeBounds = false;
                            // The second pass decodes the pixels with the power-of-two sample size
                            // found above.
                            options.inSampleSize = scale;
                            copy = BitmapFactory.decodeResource(context.getResources(), getRawResourceId(image), options);

                            // A failed decode returns before blurring, so no cached file is
                            // written.
                            if (copy == null) {
                                return null;
                            }
                            blurred = ImageBlurUtils.blurBitmap(context, copy, radius);

                            FileOutputStream out = new FileOutputStream(blurredImagePath);
                            // PNG is lossless, so the quality value of 90 has no effect on the
                            // output.
                            blurred.compress(Bitmap.CompressFormat.PNG, 90, out);

                            out.close();

                            Log.i(TAG, "Cached Blurred copy of image : " + blurredImagePath.getAbsolutePath());
                        } catch (FileNotFoundException fileNotFound) {
                            Log.e(TAG, "File not found: " + fileNotFound.getMessage());
                        } catch (IOException ioException) {
                            Log.e(TAG, "Error accessing file: " + ioException.getMessage());
                        } catch (OutOfMemoryError error) {
                            // Recycles whichever bitmaps were already made, so their memory can be
                            // reclaimed.
                            Log.e(TAG, "Out of memory Error. Try our best to clean up...");

                            if (blurred != null && !blurred.isRecycled()) {
                                blurred.recycle();
                            }

                            if (copy != null && !copy.isRecycled()) {
                                copy.recycle();
                            }
                        }

                        return null;
                    }
                };

        // The serial executor runs these tasks one at a time in the order they were submitted, so
        // two requests never decode at once.
        backgroundGenerator.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Returns true only for the two known ids, and only when their drawable loads. Any other id
     * returns false without touching resources.
     */
    public static boolean shouldImageBeProcessed(Context context, int image) {
        Drawable shouldBeCached = null;
        switch (image) {
            case IMAGE_BG_LOGIN:
            case IMAGE_BG_EMPTY:
                shouldBeCached = context.getResources().getDrawable(getRawResourceId(image));
                break;
        }

        return (shouldBeCached != null);
    }

    /**
     * Each id has a fixed file name in the cache directory, so a new run overwrites the previous
     * copy.
     */
    public static File getProcessedImageFile(Context context, int image) {
        File dir = context.getCacheDir();
        File outFile = null;

        switch (image) {
            case IMAGE_BG_LOGIN: {
                outFile = new File(dir, "blurredBgLogin");
            } break;
            case IMAGE_BG_EMPTY: {
                outFile = new File(dir, "blurredBgEmpty");
            } break;
        }

        return outFile;
    }

    @DrawableRes
    public static int getRawResourceId(int image) {
        int resourceId = 0;
        switch (image) {
            case IMAGE_BG_LOGIN: {
                resourceId = R.drawable.bg_login;
            } break;
            case IMAGE_BG_EMPTY: {
                resourceId = R.drawable.background;
            } break;
        }

        return resourceId;
    }
}
