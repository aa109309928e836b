package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * This is an error Event
 */
public final class GetAuctionsErrorEvent extends BaseErrorEvent {

    /**
     * String query
     */
    public final String query;

    /**
     * Constructor
     */
    public GetAuctionsErrorEvent(Throwable throwable, String query) {
        // The query is kept so listeners can ignore errors for a search they no longer show.
        super(throwable);
        // May be null when the fetch had no search text.
        this.query = query;
    }
}
