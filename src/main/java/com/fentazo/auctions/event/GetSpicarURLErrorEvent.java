package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * GetSpicarURL Error Event
 */
public final class GetSpicarURLErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public GetSpicarURLErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for Spincar URL failures.
        super(throwable);
    }
}
