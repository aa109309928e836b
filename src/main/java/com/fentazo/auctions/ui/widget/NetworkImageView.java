/*
 * Shows a remote or local picture by handing the URL to ImageLoaderWrapper, which draws into this
 * view. Each setImageUrl call first cancels the loader's request still tied to this view, then
 * either starts a new load or shows the default image when there is nothing to load. The default
 * image resource serves as placeholder and error image in the plain variant only. The url field
 * records what was last asked for, and setLocalImageResource clears it when a bundled picture is
 * shown instead.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fentazo.auctions.util.ImageLoaderWrapper;

/**
 * An image view that loads its picture from a URL (or a local file path) through the app's image
 * loader, showing the default image while it loads and when there is no URL.
 */
public class NetworkImageView extends AppCompatImageView {

    /**
     * 0 means no default image: showDefaultImage then clears the drawable, and loads get no
     * placeholder or error image.
     */
    private int defaultImageResId;
    /**
     * The URL last passed to setImageUrl, or null after setLocalImageResource or a null URL.
     */
    private String url;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public String getImageUrl() {
        return url;
    }

    /**
     * Loads the URL into this view; a null URL or loader shows the default image instead.
     */
    public void setImageUrl(String url, ImageLoaderWrapper imageLoader) {
        // Stored before the null checks, so getImageUrl reports the requested URL even when a null
        // loader leaves only the default image showing.
        this.url = url;
        if (imageLoader != null) {
            // Cancelled before any early return, so an earlier request for this view does not stay
            // pending when the view falls back to the default image.
            imageLoader.cancelRequest(this);
        }
        if (url == null || imageLoader == null) {
            showDefaultImage();
            return;
        }
        // A set default doubles as the picture while loading and as the picture on failure.
        if (defaultImageResId != 0) {
            imageLoader.load(url).placeholder(defaultImageResId).error(defaultImageResId).into(this);
        } else {
            imageLoader.load(url).into(this);
        }
    }

    /**
     * Loads the URL scaled to the given size with the given scale type.
     */
    public void setImageUrl(String url, ImageLoaderWrapper imageLoader, int width, int height, ScaleType scaleType) {
        // Set first, even when only the default image ends up shown, so the default is drawn with
        // this scale type too.
        setScaleType(scaleType);
        this.url = url;
        if (imageLoader != null) {
            imageLoader.cancelRequest(this);
        }
        if (url == null || imageLoader == null) {
            showDefaultImage();
            return;
        }
        // No placeholder or error image in this variant; override asks the loader for a result of
        // width by height.
        imageLoader.load(url).override(width, height).into(this);
    }

    /**
     * Shows a bundled picture in place of a loaded one.
     */
    public void setLocalImageResource(int resId) {
        // Cleared so getImageUrl no longer reports a remote picture.
        url = null;
        setImageResource(resId);
    }

    private void showDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageDrawable(null);
        }
    }
}
