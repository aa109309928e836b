/*
 * Error event reporting that loading shop data failed, carrying the throwable's message.
 */
package com.fentazo.auctions.retail.shop.load_shop;

import messages.ErrorMessage;

public final class LoadShopFailedMessage extends ErrorMessage {
    public LoadShopFailedMessage(String throwableMessage) {
        super(0, "Load shop data failed", throwableMessage);
    }
}
