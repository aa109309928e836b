/*
 * Public fields only, with no logic; the thumbnail is a plain ImageView here, unlike the other row
 * holders.
 */
package com.fentazo.auctions.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a flash auction row.
 */
public final class FlashAuctionViewHolder {
    public ImageView thumbnail;
    public TextView title;
    public TextView estimate;
    public TextView liveNow;
    public TextView currentBid;
    public TextView startingTime;
}
