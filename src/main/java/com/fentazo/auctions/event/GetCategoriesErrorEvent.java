package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * This is an Error Event
 */
public final class GetCategoriesErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public GetCategoriesErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for category fetch failures.
        super(throwable);
    }
}
