/*
 * One method carries both outcomes, so callers check failed before using token.
 */
package com.fentazo.auctions.util;

/**
 * Gets the token the card gateway gives for the card details, or failed = true when it gave none.
 */
public interface OnCardConnectCallback {
    void onCardConnectTokenReceived(String token, boolean failed);
}
