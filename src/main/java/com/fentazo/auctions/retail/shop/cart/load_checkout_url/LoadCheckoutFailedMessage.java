/*
 * Error event reporting that loading the checkout failed, carrying the throwable's message.
 */
package com.fentazo.auctions.retail.shop.cart.load_checkout_url;

import messages.ErrorMessage;

public final class LoadCheckoutFailedMessage extends ErrorMessage {
    public LoadCheckoutFailedMessage(String throwableMessage) {
        super(0, "Load checkout failed", throwableMessage);
    }
}
