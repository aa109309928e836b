/*
 * Wraps Glide behind a process-wide instance created by init, which also stores the Context that
 * every request is built for; getImageLoader returns null until init runs. Loads go through the
 * RequestManagerRetriever of the Glide object captured at init, while cancelRequest uses
 * Glide.with on the same Context. displayImage builds a file request, adds sizing transforms
 * chosen from the target view's layout params and scale type, and starts it into that view.
 */
package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class ImageLoaderWrapper {
    public static final String TAG = ImageLoaderWrapper.class.getSimpleName();

    private final Glide glideInstance;

    private static ImageLoaderWrapper sInstance;
    /**
     * Shared by load, displayImage and cancelRequest, and replaced on each init call.
     */
    private static Context imageLoaderContext;

    private ImageLoaderWrapper(Context context) {
        this.glideInstance = Glide.get(context);
    }

    public static void init(Context context) {
        imageLoaderContext = context;
        sInstance = new ImageLoaderWrapper(context);
    }

    /**
     * Clears any request Glide holds for the view, through a RequestManager for the stored
     * Context.
     */
    public void cancelRequest(ImageView view) {
        RequestManager requestManager = this.getGlideInstance();
        requestManager.clear(view);
    }

    public void displayImage(File imageFile, ImageView container) {
        displayImage(imageFile, container, true);
    }

    public RequestBuilder<Drawable> load(String url) {
        RequestBuilder<Drawable> rb = this.glideInstance.getRequestManagerRetriever().get(imageLoaderContext).load(url);
        return rb;
    }

    @SuppressLint("CheckResult")
    public void displayImage(File imageFile, ImageView container, boolean fitImage) {
        RequestBuilder<Drawable> rb = load(imageFile);

        if (fitImage) {
            ViewGroup.LayoutParams params = container.getLayoutParams();

            // fitCenter is added only when params exist and neither side is wrap content;
            // otherwise the full image is loaded.
            if (params == null || params.width == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Log.w(TAG, "Unable to fit image. Full image will be loaded!");
            } else {
                rb.fitCenter();
            }
        }

        // Runs after the fitCenter step and only when fitImage is true. Scale types other than
        // CENTER_CROP and CENTER_INSIDE add nothing here.
        if (fitImage) {
            ImageView.ScaleType scaleType = container.getScaleType();

            if (ImageView.ScaleType.CENTER_CROP.equals(scaleType)) {
                rb.centerCrop();
            } else if (ImageView.ScaleType.CENTER_INSIDE.equals(scaleType)) {
                rb.centerInside();
            }
        }

        rb.into(container);
    }

    public RequestBuilder<Drawable> load(File imageFile) {
        RequestManager requestManager = this.glideInstance.getRequestManagerRetriever().get(imageLoaderContext);
        RequestBuilder<Drawable> rb = requestManager.load(imageFile);
        return rb;
    }

    public static ImageLoaderWrapper getImageLoader() {
        return sInstance;
    }

    public RequestManager getGlideInstance() {
        RequestManager requestManager = Glide.with(ImageLoaderWrapper.imageLoaderContext);

        return requestManager;
    }
}
