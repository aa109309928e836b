/*
 * Real-time message holding a lot group id, a user id and a list of lot ids, read through three
 * getters.
 */
package com.fentazo.auctions.lot_group.selection.messages;

import com.fentazo.auctions.svc.node.RTMessage;

import java.util.List;

/**
 * The winner of a lot group may now pick the lots they take: the group, the winner and the lots
 * offered.
 */
public class StartSelectingLotsMessage extends RTMessage {
    private String auction_lot_group_id;
    private String user_id;
    private List<String> auction_lot_ids;

    public String getGroupId() {
        return auction_lot_group_id;
    }

    public String getUserId() {
        return user_id;
    }

    /**
     * Returns the held list itself, or null if the field was never set.
     */
    public List<String> getLotIds() {
        return auction_lot_ids;
    }
}
