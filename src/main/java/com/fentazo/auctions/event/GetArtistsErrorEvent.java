package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Get Artists Error Event
 */
public final class GetArtistsErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public GetArtistsErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for artist fetch failures.
        super(throwable);
    }
}
