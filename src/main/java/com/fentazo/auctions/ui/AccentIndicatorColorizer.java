/*
 * Colors a sliding tab strip with one indicator color, set at construction, for every tab, and
 * gives every divider the color 0.
 */
package com.fentazo.auctions.ui;

import com.fentazo.auctions.ui.widget.SlidingTabLayout;

public final class AccentIndicatorColorizer implements SlidingTabLayout.TabColorizer {
    public final int indicatorColor;

    @Override // com.fentazo.auctions.ui.widget.SlidingTabLayout.TabColorizer
    public final int getDividerColor(int i) {
        return 0;
    }

    public AccentIndicatorColorizer(int i) {
        this.indicatorColor = i;
    }

    @Override // com.fentazo.auctions.ui.widget.SlidingTabLayout.TabColorizer
    public final int getIndicatorColor(int i) {
        // The position argument is ignored, so each tab shows the same color.
        return this.indicatorColor;
    }
}
