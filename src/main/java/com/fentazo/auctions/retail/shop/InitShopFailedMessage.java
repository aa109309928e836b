/*
 * Error event reporting that shop initialization failed, carrying the throwable's message.
 */
package com.fentazo.auctions.retail.shop;

import messages.ErrorMessage;

public final class InitShopFailedMessage extends ErrorMessage {
    public InitShopFailedMessage(String throwableMessage) {
        super(0, "Init shop failed", throwableMessage);
    }
}
