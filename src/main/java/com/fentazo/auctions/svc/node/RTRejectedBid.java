/*
 * Real-time message wrapping the rejected RTPendingBid, read through getBid.
 */
package com.fentazo.auctions.svc.node;

/**
 * The live auction server turned down a pending bid; the bid comes back as it was sent.
 */
public class RTRejectedBid extends RTMessage {
    private RTPendingBid bid;

    public RTPendingBid getBid() {
        return bid;
    }
}
