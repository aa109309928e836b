package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.SpincarResponse;

/**
 * GetSpicarURL Success Event
 */
public final class GetSpicarURLSuccessEvent {

    /**
     * Response
     */
    public final SpincarResponse spincar;

    /**
     * Constructor
     *
     * @param result Response
     */
    public GetSpicarURLSuccessEvent(SpincarResponse result) {
        // Spincar response stored as given.
        this.spincar = result;
    }
}
