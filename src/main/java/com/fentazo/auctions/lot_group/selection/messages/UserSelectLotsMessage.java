/*
 * Outgoing message holding a fixed type string, a group id and the chosen lot ids.
 */
package com.fentazo.auctions.lot_group.selection.messages;

import java.util.List;

/**
 * The lots the winner of a group takes, sent on the live auction socket as it is serialized.
 */
public class UserSelectLotsMessage {
    private final String type = "user_select_lots";
    private final String auction_lot_group_id;
    private final List<String> auction_lot_ids;

    public UserSelectLotsMessage(String groupId, List<String> lotIds) {
        this.auction_lot_group_id = groupId;
        // The list is kept by reference, so later changes to it show in this message.
        this.auction_lot_ids = lotIds;
    }
}
