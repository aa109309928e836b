/*
 * Holds one AuctionSummaryEntry in a single enum instance so screens can share it without passing
 * it along. setData replaces it, and setData(null) clears it so hasData returns false.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

public enum AuctionSummaryEntryDataHolder {

    INSTANCE;

    private AuctionSummaryEntry auctionSummaryEntry;

    public static boolean hasData() {
        return AuctionSummaryEntryDataHolder.INSTANCE.auctionSummaryEntry != null;
    }

    public static AuctionSummaryEntry getData() {
        return AuctionSummaryEntryDataHolder.INSTANCE.auctionSummaryEntry;
    }

    public static void setData(AuctionSummaryEntry auctionSummaryEntry) {
        AuctionSummaryEntryDataHolder.INSTANCE.auctionSummaryEntry = auctionSummaryEntry;
    }
}
