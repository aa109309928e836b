/*
 * Field-less event announcing that shop initialization succeeded; it carries no data.
 */
package com.fentazo.auctions.retail.shop;

public final class InitShopSuccessfulMessage {
    @Override
    public String toString() {
        return "InitShopSuccessfulMessage{}";
    }
}
