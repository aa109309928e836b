/*
 * Error event for a failed device detach; the cause is handed to BaseErrorEvent.
 */
package com.fentazo.auctions.fcm;

import base.BaseErrorEvent;

public final class DeviceDetachErrorEvent extends BaseErrorEvent {

    public DeviceDetachErrorEvent(Throwable error) {
        super(error);
    }
}
