/*
 * Sets the watched-lots title view to the theme color whenever the pager selects a page; scroll
 * and scroll-state events do nothing.
 */
package com.fentazo.auctions.ui;

import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5rjbullionllc.R;

public final class WatchedLotsTabColorListener implements ViewPager.OnPageChangeListener {
    public final WatchedLotsActivity activity;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    public WatchedLotsTabColorListener(WatchedLotsActivity watchedLotsActivity) {
        this.activity = watchedLotsActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // Position i is not used, so every page applies the same color, read from the resources on
        // each selection.
        this.activity.titleView.setTextColor(this.activity.getResources().getColor(R.color.theme_color));
    }
}
