/*
 * Error event reporting that loading a product page failed, carrying the throwable's message.
 */
package com.fentazo.auctions.retail.shop.product_pager;

import messages.ErrorMessage;

public final class LoadProductsFailedMessage extends ErrorMessage {
    public LoadProductsFailedMessage(String throwableMessage) {
        super(0, "Load products failed", throwableMessage);
    }
}
