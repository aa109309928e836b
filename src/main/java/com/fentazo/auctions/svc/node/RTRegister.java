/*
 * Builds the body of a registration message: which auctions and lots to listen to, plus the
 * customer id. Only setters exist, so nothing in this class reads the fields back; they are read
 * by whatever serializes the object.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

public class RTRegister {
    /**
     * These values are sent unless replaced. api_version and client have no setters, and
     * customer_id starts empty rather than null.
     */
    private String api_version = "1";
    private String customer_id = "";
    private List<String> auction_ids;
    private List<String> auction_lot_ids;
    private List<RTRegisterAuctionLotsMap> listen_auction_lots_map;
    private String client = "N5-exampleClient-Android-1.0";

    public RTRegister() {}

    public void setAuctionIds(List<String> auction_ids) {
        this.auction_ids = auction_ids;
    }

    public void setAuctionLotIds(List<String> auction_lot_ids) {
        this.auction_lot_ids = auction_lot_ids;
    }

    public void setCustomerId(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setListenAuctionLotsMap(List<RTRegisterAuctionLotsMap> listen_auction_lots_map) {
        this.listen_auction_lots_map = listen_auction_lots_map;
    }
}
