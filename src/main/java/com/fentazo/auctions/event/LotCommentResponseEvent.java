package com.fentazo.auctions.event;

/**
 * Lot Comment Response Event
 */
public final class LotCommentResponseEvent {

    /**
     * The lot the comment was posted on.
     */
    public final String lotId;

    /**
     * Constructor
     */
    public LotCommentResponseEvent(String lotId) {
        this.lotId = lotId;
    }
}
