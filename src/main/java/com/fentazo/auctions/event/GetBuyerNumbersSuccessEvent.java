package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.BuyerNumbersEntry;

/**
 * Buyer Numbers Success event
 */
public final class GetBuyerNumbersSuccessEvent {

    /**
     * Buyer Numbers Entry
     */
    public final BuyerNumbersEntry buyerNumbers;

    /**
     * Constructor
     *
     * @param result Buyer Numbers Entry
     */
    public GetBuyerNumbersSuccessEvent(BuyerNumbersEntry result) {
        // Entry stored as given; subscribers should handle null.
        buyerNumbers = result;

    }
}
