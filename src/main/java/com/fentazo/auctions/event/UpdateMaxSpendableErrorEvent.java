package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Update Max Spendable Error Event
 */
public final class UpdateMaxSpendableErrorEvent extends BaseErrorEvent {

    /**
     * Auction ID
     */
    public final String auctionId;

    /**
     * Constructor
     *
     * @param auctionId auction
     * @param throwable Throwable
     */
    public UpdateMaxSpendableErrorEvent(Throwable throwable, String auctionId) {
        // Carries both the caller's error and the auction it applies to.
        super(throwable);
        this.auctionId = auctionId;
    }

    /**
     * Constructor
     *
     * @param auctionId id
     */
    public UpdateMaxSpendableErrorEvent(String auctionId) {
        // The fixed message is the same for every such failure, so it says nothing about the
        // cause.
        super(new Throwable("Update max_spendable error"));
        // Identifies which auction's spending limit update failed.
        this.auctionId = auctionId;
    }

}
