/*
 * Real-time message whose fields hold a lot group id and a list of lot ids.
 */
package com.fentazo.auctions.lot_group.selection.messages;

import com.fentazo.auctions.svc.node.RTMessage;

import java.util.List;

/**
 * The live auction server took the winner's choice of lots.
 */
public class UserSelectLotsResponse extends RTMessage {
    private String auction_lot_group_id;
    private List<String> auction_lot_ids;
}
