/*
 * Wraps a batch of pending bids under a type string; getMessage returns the array as received.
 */
package com.fentazo.auctions.svc.node;

public class RTPendingBids extends RTMessage {
    private String type;
    private RTPendingBid[] message;

    public RTPendingBid[] getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
