package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.LotsSummaryEntry;

/**
 * Lots Summary Success Event
 */
public final class LotsSummarySuccessEvent {

    /**
     * LotsSummaryEntry
     */
    public final LotsSummaryEntry lotsSummary;

    /**
     * Constructor
     *
     * @param summary lots summary
     */
    public LotsSummarySuccessEvent(LotsSummaryEntry summary) {
        // Summary stored as given.
        this.lotsSummary = summary;

    }
}
