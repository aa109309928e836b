/*
 * Wraps one RTTimedBid in a final field; unlike the end events it keeps Object's default toString.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTTimedBid;

public final class TimedAuctionEvent$Bid {
    public final RTTimedBid rtTimedBid;

    public TimedAuctionEvent$Bid(RTTimedBid rtTimedBid) {
        this.rtTimedBid = rtTimedBid;
    }
}
