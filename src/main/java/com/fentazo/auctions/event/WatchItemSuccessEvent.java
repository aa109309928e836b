/*
 * Event object holding the result of a watch change: the watching flag, the item id, the lot
 * summary and its position in the list.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * Posted when watching or unwatching an item succeeds, carrying the list position and lot summary
 * so the row that was changed can be found again.
 */
public final class WatchItemSuccessEvent {

    public final boolean watching;

    public final String itemId;

    public final int position;

    public final AuctionLotSummaryEntry lotSummary;

    /**
     * Note the argument order: the lot summary comes before the position.
     */
    public WatchItemSuccessEvent(boolean watching, String itemId, AuctionLotSummaryEntry lotSummary, int position) {
        this.watching = watching;
        this.itemId = itemId;
        this.lotSummary = lotSummary;
        this.position = position;
    }
}
