/*
 * Event carrying the shop's currency code once shop data has loaded, held in a final field.
 */
package com.fentazo.auctions.retail.shop.load_shop;

public final class LoadShopSuccessfulMessage {
    public final String currencyCode;
    public LoadShopSuccessfulMessage(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String toString() {
        return "LoadShopSuccessfulMessage{" +
                "currencyCode='" + currencyCode + '\'' +
                '}';
    }
}
