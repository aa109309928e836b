/*
 * A message with no fields, so its class is its whole content; toString returns a constant name.
 */
package com.fentazo.auctions.retail.ui.dialogs;

/**
 * Posted by the cart dialog when the user chooses to open the cart.
 */
public final class GoToCartMessage {
    @Override
    public String toString() {
        return "GoToCartMessage{}";
    }
}
