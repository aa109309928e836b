/*
 * Event holding one Ably status response, set once by the constructor and never reassigned.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AblyStatusResponse;

/**
 * Get Ably Status Response Event
 */
public final class GetAblyStatusResponseEvent {

    public final AblyStatusResponse ablyStatus;

    public GetAblyStatusResponseEvent(AblyStatusResponse ablyStatus) {
        this.ablyStatus = ablyStatus;
    }

}
