/*
 * Receives the tapped row's position and its lot; BidLotsCallbacks extends it.
 */
package com.fentazo.auctions.adapter;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * Told when the place-bid button of a lot row is tapped.
 */
public interface PlaceBidListener {
    void onPlaceBidClick(int position, AuctionLotSummaryEntry lot);
}
