/*
 * Error event for a failed watch or unwatch of an item; besides the cause it carries the requested
 * watching flag, the item id, the AuctionLotSummaryEntry involved and an int position supplied by
 * the caller.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import base.BaseErrorEvent;

public final class WatchItemFailedEvent extends BaseErrorEvent {

    public final boolean watching;

    public final String itemId;

    public final int position;

    public final AuctionLotSummaryEntry lotSummary;

    /**
     * Note the order: lotSummary comes before position, unlike the field declarations.
     */
    public WatchItemFailedEvent(Throwable error, boolean watching, String itemId, AuctionLotSummaryEntry
            lotSummary, int position) {
        super(error);
        this.itemId = itemId;
        this.watching = watching;
        this.lotSummary = lotSummary;
        this.position = position;
    }
}
