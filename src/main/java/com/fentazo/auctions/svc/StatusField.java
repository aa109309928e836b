/*
 * Lot statuses, each holding the lowercase query value that toString also returns.
 */
package com.fentazo.auctions.svc;

/**
 * Lot status values used as query parameters.
 */
public enum StatusField {
    SOLD("sold"),
    RESERVE_NOT_MET("reserve_not_met"),
    EXPIRED("expired"),
    ACTIVE("active");

    public final String queryValue;

    StatusField(String s) {
        queryValue = s;
    }

    @Override
    public final String toString() {
        return queryValue;
    }
}
