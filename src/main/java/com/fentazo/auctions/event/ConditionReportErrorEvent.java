package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Condition Report Error Event
 */
public final class ConditionReportErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param throwable The error
     */
    public ConditionReportErrorEvent(Throwable throwable) {
        // Passes the error to BaseErrorEvent for condition report load failures.
        super(throwable);
    }
}
