/*
 * Error event for a failed password change; the cause is handed to BaseErrorEvent.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

public final class UserChangePasswordErrorEvent extends BaseErrorEvent {

    public UserChangePasswordErrorEvent(Throwable error) {
        super(error);
    }
}
