/*
 * Reacts to page changes in the watched-lots pager. Selecting a page rebuilds the options menu.
 * When scrolling settles on a page other than the last one recorded, the details pane is hidden
 * and the new page index is stored on the activity.
 */
package com.fentazo.auctions.ui;

import androidx.viewpager.widget.ViewPager;

public final class WatchedLotsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WatchedLotsActivity activity;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    public WatchedLotsPageChangeListener(WatchedLotsActivity watchedLotsActivity) {
        this.activity = watchedLotsActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, so the check runs only after a swipe has fully
        // settled, not while dragging.
        if (i == 0) {
            WatchedLotsActivity watchedLotsActivity = this.activity;
            // Comparing with lastPosition keeps a swipe that returns to the same page from hiding
            // the pane.
            if (watchedLotsActivity.lastPosition != watchedLotsActivity.viewPager.getCurrentItem()) {
                watchedLotsActivity.hideDetailsPane();
                watchedLotsActivity.lastPosition = watchedLotsActivity.viewPager.getCurrentItem();
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        this.activity.supportInvalidateOptionsMenu();
    }
}
