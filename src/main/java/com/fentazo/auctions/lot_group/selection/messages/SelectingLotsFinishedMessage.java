/*
 * Real-time message whose only field is the lot group id, auction_lot_group_id.
 */
package com.fentazo.auctions.lot_group.selection.messages;

import com.fentazo.auctions.svc.node.RTMessage;

/**
 * The choice of lots in a group is over.
 */
public class SelectingLotsFinishedMessage extends RTMessage {
    private String auction_lot_group_id;
}
