/*
 * toString returns the wire text, so DESC is added to a query as desc.
 */
package com.fentazo.auctions.svc;

/**
 * Sort direction, as sent in the order query parameter.
 */
public enum OrderValue {
    ASC("asc"),
    DESC("desc");

    public final String queryValue;

    OrderValue(String s) {
        queryValue = s;
    }

    @Override
    public final String toString() {
        return queryValue;
    }
}
