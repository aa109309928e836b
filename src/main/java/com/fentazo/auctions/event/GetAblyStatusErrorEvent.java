package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Get Ably Status Error Event
 */

public final class GetAblyStatusErrorEvent extends BaseErrorEvent {

    /**
     * Passes the error to BaseErrorEvent when fetching the Ably status fails.
     */
    public GetAblyStatusErrorEvent(Throwable error) {
        super(error);
    }

}
