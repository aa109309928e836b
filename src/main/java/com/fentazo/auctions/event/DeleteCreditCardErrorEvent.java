package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Delete Credit Card Error Event
 */
public final class DeleteCreditCardErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public DeleteCreditCardErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for card deletion failures.
        super(throwable);
    }
}
