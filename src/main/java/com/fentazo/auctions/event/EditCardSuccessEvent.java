package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CreditCardEntry;

/**
 * Edit Card Success Event
 */
public final class EditCardSuccessEvent {

    /**
     * CreditCardEntry
     */
    public final CreditCardEntry creditCard;

    /**
     * Constructor
     *
     * @param card Credit Card
     */
    public EditCardSuccessEvent(CreditCardEntry card) {
        // Holds the updated card as returned.
        creditCard = card;
    }
}
