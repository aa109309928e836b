/*
 * Success event carrying the current UTC time entry.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry;

/**
 * GetCurrentTimeUtcSuccess
 */
public final class GetCurrentTimeUtcSuccessEvent {

    /**
     * Current time entry
     */
    public final GetCurrentTimeUtcEntry currentTime;

    /**
     * The entry is stored as given, with no null check.
     */
    public GetCurrentTimeUtcSuccessEvent(GetCurrentTimeUtcEntry time) {
        this.currentTime = time;
    }
}
