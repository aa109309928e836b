package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Session Error event
 */
public final class SessionErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public SessionErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for session failures.
        super(throwable);
    }
}
