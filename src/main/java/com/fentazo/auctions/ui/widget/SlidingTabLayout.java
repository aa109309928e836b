/*
 * A horizontally scrolling tab strip which, as shown, only declares the TabColorizer callback that
 * is asked, per tab position, for the indicator and divider colours.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrolling tab strip; the app's pagers use its fixed-width variant, FixedSlidingTabLayout, and
 * colour both through its TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colours of the indicator under a tab and of the divider after it.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
