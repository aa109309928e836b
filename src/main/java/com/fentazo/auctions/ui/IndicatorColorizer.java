package com.fentazo.auctions.ui;

import com.fentazo.auctions.ui.widget.SlidingTabLayout;

/**
 * Uses one fixed indicator color for every tab, and no divider color.
 */
public final class IndicatorColorizer implements SlidingTabLayout.TabColorizer {
    public final int indicatorColor;

    @Override // com.fentazo.auctions.ui.widget.SlidingTabLayout.TabColorizer
    public final int getDividerColor(int i) {
        // Always 0, so no divider color is applied.
        return 0;
    }

    public IndicatorColorizer(int i) {
        this.indicatorColor = i;
    }

    @Override // com.fentazo.auctions.ui.widget.SlidingTabLayout.TabColorizer
    public final int getIndicatorColor(int i) {
        return this.indicatorColor;
    }
}
