/*
 * Error event for a failed quantity update, with an optional text message.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * SetQuantity Error Event
 */
public final class SetQuantityErrorEvent extends BaseErrorEvent {

    /**
     * String message
     */
    public String message;

    /**
     * Leaves message null.
     */
    public SetQuantityErrorEvent(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor
     *
     * @param message string
     */
    public SetQuantityErrorEvent(String message) {
        // A fixed generic Throwable is built so the base always gets one.
        super(new Throwable("Set quantity error event"));
        this.message = message;
    }
}
