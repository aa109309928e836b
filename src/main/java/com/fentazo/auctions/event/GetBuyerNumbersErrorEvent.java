package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Get Buyer Numbers Error Event
 */
public final class GetBuyerNumbersErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public GetBuyerNumbersErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for buyer-number fetch failures.
        super(throwable);
    }
}
