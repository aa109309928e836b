package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Bid submission failure event
 */
public final class BidSubmitErrorEvent extends BaseErrorEvent {

    /**
     * Auction ID
     */
    public final String auctionId;

    /**
     * Constructor
     *
     * @param auctionId auction
     * @param throwable The error
     */
    public BidSubmitErrorEvent(String auctionId, Throwable throwable) {
        // Parameter order here is auction ID first, unlike most error events that take the
        // throwable first.
        super(throwable);
        // Lets listeners tell which auction's bid submission failed.
        this.auctionId = auctionId;
    }
}
