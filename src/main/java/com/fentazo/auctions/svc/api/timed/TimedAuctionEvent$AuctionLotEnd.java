/*
 * Carries a single RTAuctionLotEnd as an immutable event; the field is set once in the constructor
 * and toString wraps its text.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionLotEnd;

public final class TimedAuctionEvent$AuctionLotEnd {
    public final RTAuctionLotEnd rtAuctionLotEnd;

    public TimedAuctionEvent$AuctionLotEnd(RTAuctionLotEnd rtAuctionLotEnd) {
        this.rtAuctionLotEnd = rtAuctionLotEnd;
    }

    @Override
    public final String toString() {
        return "AuctionLotEnd{rtAuctionLotEnd=" + rtAuctionLotEnd + "}";
    }
}
