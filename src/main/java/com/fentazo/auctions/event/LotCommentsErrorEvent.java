package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Lot Error Event
 */
public final class LotCommentsErrorEvent extends BaseErrorEvent {

    /**
     * Constructor
     *
     * @param comments Throwable
     */
    public LotCommentsErrorEvent(Throwable comments) {
        // The parameter is the error, despite its name.
        super(comments);
    }
}
