/*
 * Carries the fields of one bid submission; only the constructor fills them, and there are no
 * getters.
 */
package com.fentazo.auctions.svc.node;

import java.math.BigDecimal;

public class BidRequest {
    private String auction_lot_group_id;
    private String auction_lot_id;
    private BigDecimal bid;
    private BigDecimal bid_percentage;
    private final String txts;

    /**
     * bidInPercent picks bid_percentage or bid, and isLotGroup picks auction_lot_group_id or
     * auction_lot_id. The field not chosen in each pair stays null.
     */
    public BidRequest(String id, BigDecimal bidAmount, String bidText, boolean bidInPercent, boolean isLotGroup) {
        if (bidInPercent) {
            bid_percentage = bidAmount;
        } else {
            bid = bidAmount;
        }
        txts = bidText;
        if (isLotGroup) {
            auction_lot_group_id = id;
        } else {
            auction_lot_id = id;
        }
    }
}
