package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Resend Email Failure Event
 */
public final class ResendEmailFailureEvent extends BaseErrorEvent {

    /**
     * Attempt
     */
    public int attempt;

    /**
     * Constructor
     *
     * @param throwable throwable
     */
    public ResendEmailFailureEvent(Throwable throwable) {
        // Leaves attempt at 0 when no count is given.
        super(throwable);
    }

    /**
     * Constructor
     *
     * @param throwable Throwable
     * @param attempt   attempt
     */
    public ResendEmailFailureEvent(Throwable throwable, int attempt) {
        // Keeps the error in the base class along with which try failed.
        super(throwable);
        // Handlers can use this count to decide whether to retry.
        this.attempt = attempt;
    }

}
