package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Lots summary fetch failure event
 */
public final class LotsSummaryFailedEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable The error
     */
    public LotsSummaryFailedEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for lot summary failures.
        super(throwable);
    }
}
