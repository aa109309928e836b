package com.fentazo.auctions.event;

/**
 * Delete Group Response Event
 */

public final class DeleteGroupResponseEvent {

    /**
     * ID
     */
    public final String groupId;

    /**
     * Constructor
     *
     * @param groupId group id
     */
    public DeleteGroupResponseEvent(String groupId) {
        // Identifies which group was deleted.
        this.groupId = groupId;
    }
}
