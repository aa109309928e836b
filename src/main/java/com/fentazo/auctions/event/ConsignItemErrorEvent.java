package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Consign Item error Event
 */
public final class ConsignItemErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable The error
     */
    public ConsignItemErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for consignment failures.
        super(throwable);
    }
}
