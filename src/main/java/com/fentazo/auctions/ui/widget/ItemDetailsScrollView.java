/*
 * A plain ScrollView subclass with only the layout-inflation constructor, so it is created from
 * XML and adds no behaviour of its own.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of a lot's page.
 */
public class ItemDetailsScrollView extends ScrollView {

    public ItemDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
