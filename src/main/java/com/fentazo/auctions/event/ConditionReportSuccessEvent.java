package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ConditionReportResponse;

/**
 * Condition Report Success Event
 */
public final class ConditionReportSuccessEvent {

    /**
     * Condition Report response
     */
    public final ConditionReportResponse conditionReport;

    /**
     * Constructor
     *
     * @param response response
     */
    public ConditionReportSuccessEvent(ConditionReportResponse response) {
        // Response is stored as given; it may be null.
        this.conditionReport = response;
    }

}
