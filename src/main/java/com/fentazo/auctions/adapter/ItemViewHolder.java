/*
 * Holds references to an item row's thumbnail, title and action button views for reuse.
 */
package com.fentazo.auctions.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.fentazo.auctions.ui.widget.NetworkImageView;

/**
 * The holder for an item view.
 */
public final class ItemViewHolder {
    public NetworkImageView thumbnail;
    public TextView title;
    public Button actionButton;
}
