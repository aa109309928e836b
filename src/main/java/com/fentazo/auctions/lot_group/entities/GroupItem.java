package com.fentazo.auctions.lot_group.entities;

import com.fentazo.auctions.svc.node.ItemEntry;

/**
 * Item entry type for a lot group's item that adds nothing to ItemEntry.
 */
public class GroupItem extends ItemEntry {
}
