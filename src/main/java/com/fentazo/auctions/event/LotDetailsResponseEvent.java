package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;

/**
 * Lot details fetch success event
 */
public final class LotDetailsResponseEvent {

    /**
     * Lot ID
     */
    public final String lotId;

    /**
     * AuctionLotDetailEntry
     */
    public final AuctionLotDetailEntry lotDetails;

    /**
     * Constructor
     *
     * @param lotId   lot
     * @param details AuctionLotDetailEntry
     */
    public LotDetailsResponseEvent(String lotId, AuctionLotDetailEntry details) {
        // Lot ID is kept apart from the details so listeners can match it even if details are
        // null.
        this.lotId = lotId;
        // Details stored as given.
        lotDetails = details;
    }
}
