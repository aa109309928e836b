/*
 * Error event for a failed password reset; the cause is handed to BaseErrorEvent.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

public final class UserResetPasswordErrorEvent extends BaseErrorEvent {

    public UserResetPasswordErrorEvent(Throwable error) {
        super(error);
    }
}
