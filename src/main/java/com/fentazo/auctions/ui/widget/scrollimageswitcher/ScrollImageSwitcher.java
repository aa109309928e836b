/*
 * ImageSwitcher that passes every touch to a gesture detector before its normal handling, and
 * shows images by index from an ImageProvider. switchTo records the new index and asks the
 * provider for the image. It also passes the direction taken along the shorter way round the ring
 * of images.
 */
package com.fentazo.auctions.ui.widget.scrollimageswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;

import androidx.core.view.GestureDetectorCompat;

public class ScrollImageSwitcher extends ImageSwitcher {

    private GestureDetectorCompat mGestureDetector;

    /**
     * Also read by ScrollGestureListener as the starting point of each drag.
     */
    int mCurrentPosition = 0;

    ImageProvider mImageProvider;

    public ScrollImageSwitcher(Context context) {
        super(context);
        initGestureDetectors(context);
    }

    public ScrollImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetectors(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // Initialise Gesture Detectors
    private void initGestureDetectors(Context context) {
        mGestureDetector = new GestureDetectorCompat(context, new ScrollGestureListener(this));
    }

    /**
     * Sets the source of the image count and the images
     * @param provider current provider of amount and images
     */
    public void setImageProvider(final ImageProvider provider)
    {
        mImageProvider = provider;
    }

    public void switchTo(final int nextIndex) {
        if (mImageProvider == null)
        {
            return;
        }

        final int count = mImageProvider.getImageCount();

        final float delta = nextIndex - mCurrentPosition;
        final int lengthHalf = count / 2;
        final double signCopy = Math.copySign(lengthHalf, delta);
        // With 10 images the limit is ±5: going from 3 to 4 gives delta 1 < 5, so up; 4 to 3 gives
        // -1, which is not below -5, so down; 9 to 0 gives -9 < -5, so up, wrapping forward.
        final boolean isScrollingUp = delta < signCopy;

        // Wraps by a single count, so indexes from -count to 2·count-1 map into range.
        mCurrentPosition = nextIndex < 0 ? nextIndex + count : (nextIndex >= count ? nextIndex - count : nextIndex);
        mImageProvider.provideImage(this, mCurrentPosition, isScrollingUp);
    }

    public interface ImageProvider {
        void provideImage(final ScrollImageSwitcher currentView, final int nextIndex, final boolean isScrollingUp);

        int getImageCount();
    }
}
