/*
 * Wraps one RTAuctionLotGroupExtendedEndTime as an event value; the constructor stores the
 * reference as given without checking it, and the field stays fixed afterwards.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;

public final class TimedAuctionEvent$AuctionLotGroupExtendedEndTime {
    public final RTAuctionLotGroupExtendedEndTime rtAuctionLotGroupExtendedEndTime;

    public TimedAuctionEvent$AuctionLotGroupExtendedEndTime(RTAuctionLotGroupExtendedEndTime rtAuctionLotGroupExtendedEndTime) {
        this.rtAuctionLotGroupExtendedEndTime = rtAuctionLotGroupExtendedEndTime;
    }

    @Override
    public final String toString() {
        // A null field yields the text null inside the braces.
        return "AuctionLotGroupExtendedEndTime{rtAuctionLotGroupExtendedEndTime=" + rtAuctionLotGroupExtendedEndTime + "}";
    }
}
