/*
 * Real-time message carrying one BigDecimal bid amount, read through getBid.
 */
package com.fentazo.auctions.svc.node;

import java.math.BigDecimal;

/**
 * The user's absentee bid on the lot being sold, which the auctioneer bids for them.
 */
public class RTCurrentAbsenteeBid extends RTMessage {
    private BigDecimal bid;

    public BigDecimal getBid() {
        return bid;
    }
}
