package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.load.resource.bitmap.f_2;
import com.bumptech.glide.load.resource.bitmap.k;

import java.io.File;

public class ImageLoaderWrapper {
    public static final String TAG = ImageLoaderWrapper.class.getSimpleName();

    private final b_2 glideInstance;

    private static ImageLoaderWrapper sInstance;
    private static Context imageLoaderContext;

    private ImageLoaderWrapper(Context context) {
        this.glideInstance = b_2.a(context);
    }

    /**
     * Must run before getImageLoader, which returns null until then; the context is kept
     * statically and used for every later request.
     */
    public static void init(Context context) {
        imageLoaderContext = context;
        sInstance = new ImageLoaderWrapper(context);
    }

    /**
     * Cancels any pending load bound to this view so a late result cannot land in a recycled view.
     */
    public void cancelRequest(ImageView view) {
        RequestManager requestManager = this.getGlideInstance();
        requestManager.b(new m_2(view));
    }

    public void displayImage(File imageFile, ImageView container) {
        displayImage(imageFile, container, true);
    }

    /**
     * Loads by URL string; the File overload builds its request separately.
     */
    public l_2 load(String url) {
        l_2 rb = this.glideInstance.q.c(imageLoaderContext).c(url);
        return rb;
    }

    /**
     * Builder results are used for their side effects on rb, hence the suppression.
     */
    @SuppressLint("CheckResult")
    public void displayImage(File imageFile, ImageView container, boolean fitImage) {
        l_2 rb = load(imageFile);

        if (fitImage) {
            ViewGroup.LayoutParams params = container.getLayoutParams();

            // Fitting needs fixed dimensions; a missing or WRAP_CONTENT size falls back to loading
            // the full image.
            if (params == null || params.width == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Log.w(TAG, "Unable to fit image. Full image will be loaded!");
            } else {
                rb.h();
            }
        }

        // Transformation follows the view's scale type; any type other than CENTER_CROP and
        // CENTER_INSIDE is left untransformed.
        if (fitImage) {
            ImageView.ScaleType scaleType = container.getScaleType();

            if (ImageView.ScaleType.CENTER_CROP.equals(scaleType)) {
                rb.t(k.c, new f_2());
            } else if (ImageView.ScaleType.CENTER_INSIDE.equals(scaleType)) {
                rb.b();
            }
        }

        // Starts the load into the view; all options must be set before this call.
        rb.B(container);
    }

    public l_2 load(File imageFile) {
        RequestManager requestManager = this.glideInstance.q.c(imageLoaderContext);
        l_2 rb = new l_2(requestManager.c, requestManager, Drawable.class, requestManager.d).E(imageFile);
        return rb;
    }

    public static ImageLoaderWrapper getImageLoader() {
        return sInstance;
    }

    /**
     * Unlike the stored instance, this looks the manager up again from the saved context on each
     * call.
     */
    public RequestManager getGlideInstance() {
        RequestManager requestManager = b_2.h(ImageLoaderWrapper.imageLoaderContext);

        return requestManager;
    }
}
