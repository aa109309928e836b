/*
 * Error event wrapping the throwable from a failed condition report request.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * For Condition Report
 */
public final class ConditionReportRequestErrorEvent extends BaseErrorEvent {

    public ConditionReportRequestErrorEvent(Throwable error) {
        super(error);
    }
}
