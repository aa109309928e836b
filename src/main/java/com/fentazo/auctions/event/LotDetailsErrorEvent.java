package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Lot details fetch failure event
 */
public final class LotDetailsErrorEvent extends BaseErrorEvent {

    /**
     * Lot ID
     */
    public final String lotId;

    /**
     * Constructor
     *
     * @param lotId   lot
     * @param throwable Throwable
     */
    public LotDetailsErrorEvent(Throwable throwable, String lotId) {
        // The error goes to the base class; the lot ID ties it to one lot.
        super(throwable);
        // Listeners compare this to the lot they show.
        this.lotId = lotId;

    }
}
