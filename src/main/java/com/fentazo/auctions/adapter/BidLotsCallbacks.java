package com.fentazo.auctions.adapter;

/**
 * What the rows of a bid lots list report to their screen.
 */
public interface BidLotsCallbacks extends PlaceBidListener, WatchLotListener {
}
