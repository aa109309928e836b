package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;

/**
 * Bid Submit Response event
 */

public final class BidSubmitResponseEvent {

    /**
     * Bid Entry
     */
    public BidEntry bid;
    /**
     * Timed auction bid entry
     */
    public TimedAuctionBidEntry timedBid;

    /**
     * Bid Entries
     */
    public BidEntry[] bids;

    /**
     * Constructor
     *
     * @param result Bid Entry
     */
    public BidSubmitResponseEvent(BidEntry result) {
        // Only bid is set; timedBid and bids stay null, so handlers must check which field is
        // filled.
        bid = result;
    }

    /**
     * Constructor
     *
     * @param result      Bid Entry
     * @param timedResult TimedAuctionBidEntry
     */
    public BidSubmitResponseEvent(BidEntry result, TimedAuctionBidEntry timedResult) {
        // For timed auctions both the plain and timed bid entries are carried; bids stays null.
        bid = result;
        timedBid = timedResult;
    }

    /**
     * Constructor
     *
     * @param results Array of Bid Entries
     */
    public BidSubmitResponseEvent(BidEntry[] results) {
        // Batch form: only bids is set, leaving bid and timedBid null.
        this.bids = results;
    }
}
