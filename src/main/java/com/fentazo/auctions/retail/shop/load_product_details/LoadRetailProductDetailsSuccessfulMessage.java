/*
 * Event carrying loaded product details in a final field; toString embeds the details' own string
 * form, so it costs whatever that method costs.
 */
package com.fentazo.auctions.retail.shop.load_product_details;

import com.fentazo.auctions.retail.entities.RetailProductDetails;

public final class LoadRetailProductDetailsSuccessfulMessage {
    public final RetailProductDetails details;

    public LoadRetailProductDetailsSuccessfulMessage(RetailProductDetails details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "LoadProductDetailsSuccessfulMessage{" +
                "details=" + details +
                '}';
    }
}
