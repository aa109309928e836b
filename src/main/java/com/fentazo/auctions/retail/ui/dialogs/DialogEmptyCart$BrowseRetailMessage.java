/*
 * A message type with no fields, so receivers act on its class alone, and toString gives a fixed
 * name.
 */
package com.fentazo.auctions.retail.ui.dialogs;

/**
 * Posted by the empty-cart dialog when the user chooses to browse the shop.
 */
public final class DialogEmptyCart$BrowseRetailMessage {
    @Override
    public String toString() {
        return "BrowseRetailMessage{}";
    }
}
