/*
 * Event reporting a failed user update; it holds the Throwable that caused the failure.
 */
package com.fentazo.auctions.event;

public final class UpdateUserFailedEvent {

    public final Throwable error;

    public UpdateUserFailedEvent(Throwable error) {
        this.error = error;
    }
}
