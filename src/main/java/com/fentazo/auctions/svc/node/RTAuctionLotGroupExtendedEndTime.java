/*
 * Carries a list of lot summaries as an RTMessage.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

public class RTAuctionLotGroupExtendedEndTime extends RTMessage {

    private List<AuctionLotSummaryEntry> lots;

    public List<AuctionLotSummaryEntry> getLots() {
        return lots;
    }

    @Override
    public String toString() {
        return "RTAuctionLotGroupExtendedEndTime{" +
                "lot count=" + (lots != null ? lots.size() : 0) +
                ", id='" + id + '\'' +
                '}';
    }
}
