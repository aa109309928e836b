/*
 * Immutable event carrying a loaded checkout's id and web URL; RetailActivity opens a
 * CheckoutFragment on that URL when it receives one.
 */
package com.fentazo.auctions.retail.shop.cart.load_checkout_url;

public final class LoadCheckoutSuccessfulMessage {
    public final String checkoutId;

    public final String checkoutWebUrl;

    public LoadCheckoutSuccessfulMessage(String checkoutId, String checkoutWebUrl) {
        this.checkoutId = checkoutId;
        this.checkoutWebUrl = checkoutWebUrl;
    }

    @Override
    public String toString() {
        return "AddToCartSuccessfulMessage{" +
                "checkoutId='" + checkoutId + '\'' +
                ", checkoutWebUrl='" + checkoutWebUrl + '\'' +
                '}';
    }
}
