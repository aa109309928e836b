/*
 * Message object that carries a single lot summary, set once in the constructor and read back
 * through getLot.
 */
package com.fentazo.auctions.lot_group.review;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * A lot was tapped in one of the live room's lot lists.
 */
public class LotClickedMessage {
    private final AuctionLotSummaryEntry lot;

    public LotClickedMessage(AuctionLotSummaryEntry lot) {
        this.lot = lot;
    }

    public AuctionLotSummaryEntry getLot() {
        return lot;
    }
}
