/*
 * Carries a list of AuctionGroupLotsItem entries that Gson reads from the JSON key "auction_lots";
 * the list stays null when that key is absent.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RTAuctionLotGroupEndMessage extends RTMessage {

    @SerializedName("auction_lots")
    private List<AuctionGroupLotsItem> auctionLots;

    public List<AuctionGroupLotsItem> getAuctionLots() {
        return auctionLots;
    }

    @Override
    public String toString() {
        return "RTAuctionLotGroupEndMessage{" +
                ", auction_lots='" + auctionLots + '\'' +
                '}';
    }
}
