/*
 * Reply to a placed bid, whose nested PlacedBid holds the bid and the updated lot.
 */
package com.fentazo.auctions.svc.node;

/**
 * The reply to a bid placed on a lot: the user's bid and the lot as it stands after it.
 */
public class PlacedBidResponse extends BidResponse {

    public PlacedBid response;

    @Override
    public BidEntry getBidEntry() {
        // A missing response body yields null instead of throwing a NullPointerException.
        return response == null ? null : response.absentee_bid;
    }

    public static class PlacedBid {
        public BidEntry absentee_bid;
        public AuctionLotSummaryEntry auction_lot;
    }
}
