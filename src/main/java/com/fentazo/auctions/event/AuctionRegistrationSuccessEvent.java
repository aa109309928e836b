package com.fentazo.auctions.event;

/**
 * Auction Registration Event
 */
public final class AuctionRegistrationSuccessEvent {

    /**
     * Auction ID
     */
    public final String auctionId;

    /**
     * Constructor
     *
     * @param auctionId Auction
     */
    public AuctionRegistrationSuccessEvent(String auctionId) {
        // Subscribers use this ID to match the success to the auction they registered for.
        this.auctionId = auctionId;
    }
}
