package com.fentazo.auctions.event;

/**
 * Confirm NDA Failure event
 */
public final class ConfirmNdaErrorEvent {

    /**
     * Throwable error
     */
    public final Throwable error;

    /**
     * Constructor
     *
     * @param error Throwable
     */
    public ConfirmNdaErrorEvent(Throwable error) {
        // Does not extend BaseErrorEvent, so handlers read this public field directly.
        this.error = error;
    }
}
