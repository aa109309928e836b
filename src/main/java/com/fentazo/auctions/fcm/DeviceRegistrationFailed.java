package com.fentazo.auctions.fcm;

import base.BaseErrorEvent;

/**
 * Fired when FCM is failed during device registration.
 */
public final class DeviceRegistrationFailed extends BaseErrorEvent {

    /**
     * Carries the cause of the failed registration.
     */
    public DeviceRegistrationFailed(Throwable resultCause) {
        super(resultCause);
    }
}
