package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Save Search Error Event
 */
public final class SaveSearchErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public SaveSearchErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for save search failures.
        super(throwable);
    }
}
