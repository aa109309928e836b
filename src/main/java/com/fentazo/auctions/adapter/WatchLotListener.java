/*
 * Callback for taps on a lot row's watch star; it receives the row position and the lot.
 */
package com.fentazo.auctions.adapter;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * Told when the watch star of a lot row is tapped.
 */
public interface WatchLotListener {
    void onWatchLotClick(int position, AuctionLotSummaryEntry lot);
}
