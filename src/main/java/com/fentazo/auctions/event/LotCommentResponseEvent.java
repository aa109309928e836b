package com.fentazo.auctions.event;

/**
 * Lot Comment Response Event
 */
public final class LotCommentResponseEvent {

    /**
     * Constructor
     */
    public LotCommentResponseEvent() {
    }
}
