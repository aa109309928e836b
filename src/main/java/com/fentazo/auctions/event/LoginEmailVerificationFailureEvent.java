package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ErrorMessage;

/**
 * Login Email Verification Failure Event.
 */
public final class LoginEmailVerificationFailureEvent {

    /**
     * ErrorMessage
     */
    public final ErrorMessage error;

    /**
     * Constructor
     *
     * @param throwable ErrorMessage
     */
    public LoginEmailVerificationFailureEvent(ErrorMessage throwable) {
        // Holds a server ErrorMessage rather than a Throwable, so it does not extend
        // BaseErrorEvent.
        this.error = throwable;
    }
}
