package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Auction Request Error Event
 */
public final class AuctionRequestErrorEvent extends BaseErrorEvent {

    /**
     * Auction
     */
    public final String auctionId;

    /**
     * Constructor
     *
     * @param throwable The error
     * @param auctionId Auction ID
     */
    public AuctionRequestErrorEvent(Throwable throwable, String auctionId) {
        // The base class holds the error; the auction ID ties it to one auction request.
        super(throwable);
        // Listeners compare this ID to the auction they display before reacting.
        this.auctionId = auctionId;
    }
}
