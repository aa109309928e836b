package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Register Credit Card Failed Event
 */
public final class RegisterCreditCardFailedEvent extends BaseErrorEvent {


    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public RegisterCreditCardFailedEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for card registration failures.
        super(throwable);
    }
}
