/*
 * Login error event whose toString shows the wrapped error from BaseErrorEvent.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Login Failure event
 */
public final class LoginErrorEvent extends BaseErrorEvent {

    @Override
    public final String toString() {

        // A null result from getError prints as null inside the braces.
        return String.format("LoginErrorEvent{ error={%s} }",
                getError());
    }

    /**
     * Constructor
     *
     * @param throwable Throwable
     */
    public LoginErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
