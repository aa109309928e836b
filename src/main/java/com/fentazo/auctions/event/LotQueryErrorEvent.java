package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Lot query error event
 */
public final class LotQueryErrorEvent extends BaseErrorEvent {

    /**
     * String query
     */
    public final String query;

    /**
     * Constructor
     *
     * @param throwable Throwable
     * @param query     string
     */
    public LotQueryErrorEvent(Throwable throwable, String query) {
        // Error goes to the base class.
        super(throwable);
        // Lets listeners ignore failures for a search they no longer show.
        this.query = query;
    }
}
