/*
 * Holds one RTAuctionLotGroupEndMessage in a final field assigned only by the constructor, so the
 * event cannot be repointed after creation.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;

public final class TimedAuctionEvent$AuctionLotGroupEndMessage {
    public final RTAuctionLotGroupEndMessage rtAuctionLotGroupEndMessage;

    public TimedAuctionEvent$AuctionLotGroupEndMessage(RTAuctionLotGroupEndMessage rtAuctionLotGroupEndMessage) {
        this.rtAuctionLotGroupEndMessage = rtAuctionLotGroupEndMessage;
    }

    @Override
    public final String toString() {
        // Concatenation calls the field's toString; a null field prints as null rather than
        // throwing.
        return "AuctionLotGroupEndMessage{rtAuctionLotGroupEndMessage=" + rtAuctionLotGroupEndMessage + "}";
    }
}
