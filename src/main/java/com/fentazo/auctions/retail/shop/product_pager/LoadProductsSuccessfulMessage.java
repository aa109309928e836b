/*
 * Event carrying a loaded list of products in a final field; the list is stored as passed, without
 * an element type.
 */
package com.fentazo.auctions.retail.shop.product_pager;

import java.util.List;

public final class LoadProductsSuccessfulMessage {
    public final List items;

    public LoadProductsSuccessfulMessage(List items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "LoadProductsSuccesfullMessage{" +
                "items=" + items +
                '}';
    }
}
