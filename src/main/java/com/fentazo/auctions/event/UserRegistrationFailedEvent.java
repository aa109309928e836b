/*
 * Error event for a failed user registration; unlike the sibling event classes it is not final, so
 * it can be subclassed.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

public class UserRegistrationFailedEvent extends BaseErrorEvent {

    public UserRegistrationFailedEvent(Throwable resultCause) {
        super(resultCause);
    }
}
