package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Logout error event
 */
public final class LogoutErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public LogoutErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for logout failures.
        super(throwable);
    }
}
