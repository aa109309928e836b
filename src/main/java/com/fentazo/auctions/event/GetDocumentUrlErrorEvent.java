package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Get Document Error Event
 *
 */
public final class GetDocumentUrlErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public GetDocumentUrlErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for document URL failures.
        super(throwable);
    }
}
