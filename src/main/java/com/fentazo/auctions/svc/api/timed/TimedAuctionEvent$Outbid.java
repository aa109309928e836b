/*
 * Wraps one RTOutbid in a final field set once by the constructor, with no toString override.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTOutbid;

public final class TimedAuctionEvent$Outbid {
    public final RTOutbid rtOutbid;

    public TimedAuctionEvent$Outbid(RTOutbid rtOutbid) {
        this.rtOutbid = rtOutbid;
    }
}
