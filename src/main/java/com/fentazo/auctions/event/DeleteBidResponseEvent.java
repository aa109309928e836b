package com.fentazo.auctions.event;

/**
 * Delete Bid Response Event
 */
public final class DeleteBidResponseEvent {

    /**
     * Bid, Auction Id
     */
    public final String bidId, auctionId;

    /**
     * Constructor
     *
     * @param bidId     id
     * @param auctionId ID
     */
    public DeleteBidResponseEvent(String bidId, String auctionId) {
        // Both IDs let listeners remove the bid and refresh the right auction.
        this.bidId = bidId;
        this.auctionId = auctionId;
    }
}
