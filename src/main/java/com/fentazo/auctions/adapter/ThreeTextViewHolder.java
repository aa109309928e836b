package com.fentazo.auctions.adapter;

import android.widget.TextView;

/**
 * the View Holder for triple textViews
 *
 */
public final class ThreeTextViewHolder {

    /**
     * Holds three text fields of a row, filled by the adapter.
     */
    public TextView firstText;

    public TextView secondText;

    public TextView thirdText;

}
