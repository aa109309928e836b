/*
 * Holds two public TextView fields and nothing else.
 */
package com.fentazo.auctions.adapter;

import android.widget.TextView;

/**
 * The views of a document row.
 */
public final class DocumentViewHolder {
    public TextView title;
    public TextView description;
}
