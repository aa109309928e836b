package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Add Address Failed Event
 */
public final class AddAddressFailedEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable The error
     */
    public AddAddressFailedEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent, which holds it for subscribers of failed address
        // adds.
        super(throwable);
    }
}
