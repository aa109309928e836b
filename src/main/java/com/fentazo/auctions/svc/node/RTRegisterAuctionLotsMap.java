/*
 * Pairs one auction id with the lot ids to follow in it; a list of these goes into RTRegister as
 * the per-auction listen map.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

public class RTRegisterAuctionLotsMap {
    private String auction_id;
    private List<String> lot_ids;

    public String getAuctionId() {
        return auction_id;
    }

    public List<String> getLotIds() {
        return lot_ids;
    }

    public void setAuctionId(String auction_id) {
        this.auction_id = auction_id;
    }

    public void setLotIds(List<String> lot_ids) {
        this.lot_ids = lot_ids;
    }
}
