/*
 * Applies one text colour and one selection colour to a FixedSlidingTabLayout: the selection
 * colour goes to the selected title and, through an IndicatorColorizer, to the underline.
 */
package com.fentazo.auctions.ui.widget;

import com.fentazo.auctions.ui.IndicatorColorizer;

/**
 * Colours a tab strip: its titles in the text colour, the selected one and its indicator in the
 * selection colour.
 */
public final class FixedSlidingTabLayoutHelper {

    private FixedSlidingTabLayoutHelper() {
    }

    public static void setSlidingLayoutColors(FixedSlidingTabLayout tabLayout, int textColor, int selectionColor) {
        tabLayout.setTitleTextColors(textColor, selectionColor);
        tabLayout.setCustomTabColorizer(new IndicatorColorizer(selectionColor));
    }
}
