/*
 * Error event that hands the throwable from a failed current UTC time fetch to BaseErrorEvent.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * GetCurrentTimeUtcError
 */
public final class GetCurrentTimeUtcErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public GetCurrentTimeUtcErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
