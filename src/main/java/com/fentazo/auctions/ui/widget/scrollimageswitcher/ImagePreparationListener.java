/*
 * Glide request listener for one step of the sequential preload started by
 * GlideImageProvider.prepareImages. Success and failure both call advance, so a broken URL does
 * not stall the chain. advance preloads the next index up to lastIndex, or else notifies the
 * provider's listener and clears its preparing flag.
 */
package com.fentazo.auctions.ui.widget.scrollimageswitcher;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImagePreparationListener implements RequestListener {

    public final int lastIndex;
    public final int index;
    public final GlideImageProvider provider;

    public ImagePreparationListener(final GlideImageProvider provider, final int preparingIndex, final int lastIndex) {
        this.provider = provider;
        index = preparingIndex;
        this.lastIndex = lastIndex;
    }

    // Moves on to the next image, or reports that all images are prepared
    public final void advance() {
        if (!provider.mIsPreparingImages) {
            return;
        }

        final int nextIndex = index + 1;

        if (nextIndex >= 0 && nextIndex <= lastIndex) {
            provider.prepareImage(nextIndex, lastIndex);
        } else {
            if (provider.glideImageProviderListener != null) {
                provider.glideImageProviderListener.onImagesPrepared();
            }
            // Cleared only after the callback, so isPreparingImages is still true inside
            // onImagesPrepared, and a prepareImages call made there returns at once.
            provider.mIsPreparingImages = false;
        }
    }

    @Override
    public final boolean onLoadFailed(final GlideException e, final Object model, final Target target, final boolean isFirstResource) {
        advance();
        // Returning false leaves Glide's normal failure handling in place.
        return false;
    }

    @Override
    public final boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
        advance();
        return false;
    }
}
