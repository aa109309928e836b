package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Auction registration failure event.
 */
public final class AuctionRegistrationFailedEvent extends BaseErrorEvent {

    /**
     * Auction ID
     */
    public final String auctionId;

    /**
     * Constructor
     *
     * @param throwable The error
     * @param auctionId auction
     */
    public AuctionRegistrationFailedEvent(Throwable throwable, String auctionId) {
        // The base class keeps the error; the auction ID tells listeners which auction's
        // registration failed.
        super(throwable);
        // May be null if the caller passes none; nothing here checks it.
        this.auctionId = auctionId;
    }
}
