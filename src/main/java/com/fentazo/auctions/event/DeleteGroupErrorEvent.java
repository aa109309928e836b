package com.fentazo.auctions.event;

import base.BaseErrorEvent;

/**
 * Delete Group Error Event
 */
public final class DeleteGroupErrorEvent extends BaseErrorEvent {

    /**
     * Group ID
     */
    public final String groupId;

    /**
     * Constructor
     *
     * @param groupId Group ID
     * @param throwable Throwable
     */
    public DeleteGroupErrorEvent(String groupId, Throwable throwable) {
        // Carries both the caller's error and the group that failed.
        super(throwable);
        this.groupId = groupId;
    }

    /**
     * Used when no throwable exists; a generic one is built so getError stays non-null.
     */
    public DeleteGroupErrorEvent(String groupId) {
        // The fixed message is the same for every such failure, so it says nothing about the
        // cause.
        super(new Throwable("delete group error"));
        this.groupId = groupId;
    }
}
