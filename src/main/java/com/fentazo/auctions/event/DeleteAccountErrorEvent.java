package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Delete Account Error Event
 */
public final class DeleteAccountErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public DeleteAccountErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for account deletion failures.
        super(throwable);
    }
}
