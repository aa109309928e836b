package com.fentazo.auctions.ui;

import com.fentazo.auctions.ui.widget.SlidingTabLayout;

/**
 * Supplies a sliding tab strip with a single indicator color fixed at construction and a divider
 * color of 0 for all tabs.
 */
public final class ThemeIndicatorColorizer implements SlidingTabLayout.TabColorizer {
    public final int indicatorColor;

    @Override // com.fentazo.auctions.ui.widget.SlidingTabLayout.TabColorizer
    public final int getDividerColor(int i) {
        return 0;
    }

    public ThemeIndicatorColorizer(int i) {
        this.indicatorColor = i;
    }

    @Override // com.fentazo.auctions.ui.widget.SlidingTabLayout.TabColorizer
    public final int getIndicatorColor(int i) {
        return this.indicatorColor;
    }
}
