package com.fentazo.auctions.svc.node;

/**
 * Reply to a live bid; the bid itself comes back to everyone on the live socket.
 */
public class LiveBidResponse extends GenericServerResponse {
}
