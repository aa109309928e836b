/*
 * Carries a single RTAuctionEnd as an immutable timed-auction event, exposing it through a public
 * final field and a labelled toString.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionEnd;

public final class TimedAuctionEvent$AuctionEnd {
    public final RTAuctionEnd rtAuctionEnd;

    public TimedAuctionEvent$AuctionEnd(RTAuctionEnd rtAuctionEnd) {
        this.rtAuctionEnd = rtAuctionEnd;
    }

    @Override
    public final String toString() {
        return "AuctionEnd{rtAuctionEnd=" + rtAuctionEnd + "}";
    }
}
