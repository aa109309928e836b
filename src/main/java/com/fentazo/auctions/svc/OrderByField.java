/*
 * Each constant carries the exact server string and toString returns it, so a constant can be put
 * into a URL unchanged; for example, AUCTION_DATE gives auction_date.
 */
package com.fentazo.auctions.svc;

/**
 * Fields the server can order auctions and lots by, as sent in the order_by query parameter.
 */
public enum OrderByField {
    LOT_NUMBER("lot_number"),
    AUCTION_DATE("auction_date");

    /**
     * The lowercase string sent to the server.
     */
    public final String queryValue;

    OrderByField(String s) {
        queryValue = s;
    }

    @Override
    public final String toString() {
        return queryValue;
    }
}
