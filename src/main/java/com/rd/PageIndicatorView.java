/*
 * A View subclass that implements IndicatorListener. Only the Context constructor is declared, so
 * instances are created in code rather than inflated from layout XML.
 */
package com.rd;

import android.content.Context;
import android.view.View;

import indicator.IndicatorListener;

/**
 * The view of a page indicator; it redraws when its animation value changes.
 */
public class PageIndicatorView extends View implements IndicatorListener {
    public PageIndicatorView(Context context) {
        super(context);
    }
}
