package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * Auction Response Event
 */
public class AuctionResponseEvent {
    /**
     * Auction summary entry
     */
    public final AuctionSummaryEntry auction;

    /**
     * Is Details
     */
    public final boolean isDetails;

    /**
     * Constructor
     *
     * @param entry auction summary entry
     */
    public AuctionResponseEvent(AuctionSummaryEntry entry) {
        // Single-argument form always marks the event as a summary, not a details response.
        this.auction = entry;
        // Defaults to false so summary-list handlers can tell this apart from a details load.
        isDetails = false;
    }

    /**
     * Constructor
     *
     * @param entry     auction summary entry
     * @param isDetails is details
     */
    public AuctionResponseEvent(AuctionSummaryEntry entry, boolean isDetails) {
        // Used when the caller knows whether the entry came from a details request.
        this.auction = entry;
        this.isDetails = isDetails;
    }
}
