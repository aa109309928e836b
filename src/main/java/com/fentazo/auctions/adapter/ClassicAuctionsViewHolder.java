/*
 * Plain public fields with no logic of their own, so a bind can reach every view of the row
 * without searching the view tree again.
 */
package com.fentazo.auctions.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.auctions.ui.widget.NetworkImageView;

/**
 * Views of an auction row, kept as the row's tag.
 */
public final class ClassicAuctionsViewHolder {
    public NetworkImageView thumbnail;
    public TextView title;
    public TextView typeLabel;
    public TextView eventDate;
    public TextView closingDate;
    public TextView location;
    public View locationRow;
    public View liveBadge;
    public View liveIcon;
    public Button joinLiveAuction;
}
