/*
 * Subclasses decide where in their reply the BidEntry sits.
 */
package com.fentazo.auctions.svc.node;

/**
 * A reply to a bid; each kind of auction wraps the bid its own way.
 */
public abstract class BidResponse extends GenericServerResponse {

    public abstract BidEntry getBidEntry();
}
