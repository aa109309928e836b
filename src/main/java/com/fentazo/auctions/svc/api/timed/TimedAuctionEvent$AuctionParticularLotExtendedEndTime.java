/*
 * Wraps one RTAuctionParticularLotExtendedEndTime as an immutable event with a public final field
 * set by the constructor.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;

public final class TimedAuctionEvent$AuctionParticularLotExtendedEndTime {
    public final RTAuctionParticularLotExtendedEndTime rtAuctionParticularLotExtendedEndTime;

    public TimedAuctionEvent$AuctionParticularLotExtendedEndTime(RTAuctionParticularLotExtendedEndTime rtAuctionParticularLotExtendedEndTime) {
        // The reference is stored as passed, with no null check or copy, so later changes inside
        // that object show through this event.
        this.rtAuctionParticularLotExtendedEndTime = rtAuctionParticularLotExtendedEndTime;
    }

    @Override
    public final String toString() {
        return "AuctionParticularLotExtendedEndTime{rtAuctionParticularLotExtendedEndTime=" + rtAuctionParticularLotExtendedEndTime + "}";
    }
}
