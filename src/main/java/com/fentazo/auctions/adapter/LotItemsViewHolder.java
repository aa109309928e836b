/*
 * Public fields only, with no logic. DefaultLotItemsAdapter fills lotNumber, thumbnail, overlay,
 * title, estimate, bid and watchIndicator, and leaves auctionName, artist, description, timeLeft
 * and countDownTimer unset.
 */
package com.fentazo.auctions.adapter;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;

/**
 * Views of a lot row, kept as the row's tag; fields a layout lacks stay null.
 */
public final class LotItemsViewHolder {
    public TextView lotNumber;
    public TextView auctionName;
    public NetworkImageView thumbnail;
    public OverlayView overlay;
    public TextView title;
    public TextView artist;
    public TextView description;
    public TextView estimate;
    public TextView bid;
    public TextView timeLeft;
    public ImageView watchIndicator;
    /**
     * The countdown writing into timeLeft, cancelled when the row is rebound.
     */
    public CountDownTimer countDownTimer;
}
