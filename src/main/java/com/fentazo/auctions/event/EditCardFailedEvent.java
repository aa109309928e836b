package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Edit Card Failure Event
 */
public final class EditCardFailedEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public EditCardFailedEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for card edit failures.
        super(throwable);
    }
}
