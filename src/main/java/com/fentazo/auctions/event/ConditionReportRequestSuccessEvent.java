package com.fentazo.auctions.event;

/**
 * For Condition Report
 */

public final class ConditionReportRequestSuccessEvent {

    /**
     * Constructor
     */
    public ConditionReportRequestSuccessEvent() {
    }
}
