/*
 * Describes one bid awaiting handling: the amount as a whole number, a pending flag, a text field,
 * and the bidding user as both an object and a plain id.
 */
package com.fentazo.auctions.svc.node;

public class RTPendingBid extends RTMessage {
    private int bid;
    private boolean pending;
    private String txts;
    private RTUser user;
    private String user_id;

    public int getBid() {
        return bid;
    }

    public String getTxts() {
        return txts;
    }

    public RTUser getUser() {
        return user;
    }

    public String getUserId() {
        return user_id;
    }

    public boolean isPending() {
        return pending;
    }
}
