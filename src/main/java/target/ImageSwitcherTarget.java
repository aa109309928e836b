/*
 * Glide target bound to one ScrollImageSwitcher: a finished load goes straight to the switcher,
 * while failures and clears leave the view as it is.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.ScrollImageSwitcher;

/**
 * Shows a loaded image in a ScrollImageSwitcher, which switches to it.
 */
public final class ImageSwitcherTarget extends CustomViewTarget<ScrollImageSwitcher, Drawable> {

    public ImageSwitcherTarget(@NonNull ScrollImageSwitcher switcher) {
        super(switcher);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // The Glide transition argument is ignored; the drawable goes to the switcher unchanged.
        getView().setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
