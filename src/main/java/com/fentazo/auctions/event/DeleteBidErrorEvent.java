package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Delete Bid Error Event
 */
public final class DeleteBidErrorEvent extends BaseErrorEvent {

    /**
     * Bid ID
     */
    public final String bidId;


    /**
     * Constructor
     *
     * @param id        bid
     * @param throwable Throwable
     */
    public DeleteBidErrorEvent(String id, Throwable throwable) {
        // ID comes first in the parameters; the error goes to the base class.
        super(throwable);
        // Identifies which bid failed to delete.
        this.bidId = id;
    }
}
