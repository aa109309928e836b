/*
 * Holds a timed-auction update: the affected lot, the bid placed, an auction summary from the JSON
 * key auction, and per-lot timer entries from the key auction_lots. Only the summary has a setter,
 * so it is the one part that can be replaced after parsing.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RTTimedBid extends RTMessage {

    protected AuctionLotDetailEntry auction_lot;
    protected TimedAuctionBidEntry bid;
    @SerializedName("auction")
    private AuctionSummaryEntry auctionSummaryEntry;
    @SerializedName("auction_lots")
    private List<LotTimerUpdateAuctionItems> lotTimerUpdateAuctionItems;

    public AuctionLotDetailEntry getAuctionLot() {
        return auction_lot;
    }

    public TimedAuctionBidEntry getBid() {
        return bid;
    }

    public AuctionSummaryEntry getAuctionSummaryEntry() {
        return auctionSummaryEntry;
    }

    public List<LotTimerUpdateAuctionItems> getLotTimerUpdateAuctionItems() {
        return lotTimerUpdateAuctionItems;
    }

    public void setAuctionSummaryEntry(AuctionSummaryEntry auctionSummaryEntry) {
        this.auctionSummaryEntry = auctionSummaryEntry;
    }

}
