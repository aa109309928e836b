/*
 * Holds one constant whose toString returns its query text, so the constant can be appended
 * directly into a request URL.
 */
package com.fentazo.auctions.svc;

/**
 * Values of the server's yes/no filters (is_watched_lot, is_watched_artist, ...).
 */
public enum BooleanQueryValue {
    ALWAYS_TRUE("always");

    public final String queryValue;

    BooleanQueryValue(String s) {
        queryValue = s;
    }

    @Override
    public final String toString() {
        return queryValue;
    }
}
