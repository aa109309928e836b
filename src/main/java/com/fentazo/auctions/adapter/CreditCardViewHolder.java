package com.fentazo.auctions.adapter;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for the credit card displays
 *
 */
public final class CreditCardViewHolder {
    /**
     * The Card Info
     */
    public TextView cardInfo;

    /**
     * The preferred radio
     */
    public RadioButton preferredRadio;

    /**
     * The edit layout
     */
    public RelativeLayout editLayout;
}
