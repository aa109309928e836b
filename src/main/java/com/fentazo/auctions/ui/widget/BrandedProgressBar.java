/*
 * Tints the indeterminate spinner with the branding ColorManager's theme colour, once, at
 * construction time.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.util.BaseApplication;

/**
 * A spinning progress bar in the tenant's theme colour.
 */
public class BrandedProgressBar extends ProgressBar {

    public BrandedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // Without a ColorManager the platform's default tint stays.
        if (colorManager != null) {
            setIndeterminateTintList(ColorStateList.valueOf(colorManager.getThemeColor()));
        }
    }
}
