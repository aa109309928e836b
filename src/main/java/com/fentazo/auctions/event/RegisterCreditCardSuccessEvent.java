package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CreditCardEntry;

/**
 * Register Credit Card Success Event
 */
public final class RegisterCreditCardSuccessEvent {

    /**
     * CreditCardEntry
     */
    public final CreditCardEntry creditCard;

    /**
     * Constructor
     *
     * @param response response
     */
    public RegisterCreditCardSuccessEvent(CreditCardEntry response) {
        // Holds the newly registered card as returned.
        creditCard = response;
    }
}
