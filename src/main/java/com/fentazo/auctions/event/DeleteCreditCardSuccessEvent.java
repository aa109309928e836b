package com.fentazo.auctions.event;

/**
 * Delete Credit Card Success Event
 */
public final class DeleteCreditCardSuccessEvent {

    /**
     * Credit Card ID
     */
    public final String cardId;

    /**
     * Constructor
     *
     * @param id ID
     */
    public DeleteCreditCardSuccessEvent(String id) {
        // Listeners use this ID to drop the deleted card from their list.
        cardId = id;
    }
}
