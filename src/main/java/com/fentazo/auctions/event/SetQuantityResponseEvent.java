package com.fentazo.auctions.event;

/**
 * SetQuantityResponse
 */
public final class SetQuantityResponseEvent {

    /**
     * String quantity
     */
    public final String quantity;

    /**
     * Constructor
     *
     * @param quantity String
     */
    public SetQuantityResponseEvent(String quantity) {
        // Quantity is kept as a string as received.
        this.quantity = quantity;
    }
}
