package com.fentazo.auctions.svc.node;

/**
 * Timed-auction message that a bid on a lot has been beaten: the lot and the new high bid.
 */
public class RTOutbid extends RTTimedBid {
}
