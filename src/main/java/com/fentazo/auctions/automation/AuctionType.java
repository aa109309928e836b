/*
 * Enum of auction kinds; each constant carries a lowercase string code, and toString returns that
 * code instead of the constant name.
 */
package com.fentazo.auctions.automation;

public enum AuctionType {
    CORE("core"),
    REAL_ESTATE_HYBRID("real_estate_hybrid"),
    REAL_ESTATE("real_estate"),
    CORE_PREMIUM_1("core_premium_1");

    public final String value;

    AuctionType(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }
}
