/*
 * Error event reporting that loading a product's details failed, carrying the underlying
 * throwable's message.
 */
package com.fentazo.auctions.retail.shop.load_product_details;

import messages.ErrorMessage;

public final class LoadRetailProductDetailsFailedMessage extends ErrorMessage {
    public LoadRetailProductDetailsFailedMessage(String throwableMessage) {
        super(0, "Load product details failed", throwableMessage);
    }
}
