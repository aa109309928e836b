/*
 * Error event for a failed profile refresh; the cause is handed to BaseErrorEvent.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

public final class UserProfileRefreshErrorEvent extends BaseErrorEvent {

    public UserProfileRefreshErrorEvent(Throwable error) {
        super(error);
    }
}
