/*
 * Server reply whose response field holds a single auction's detail entry.
 */
package com.fentazo.auctions.svc.node;

/**
 * One auction with its details.
 */
public class AuctionDetailResponse extends GenericServerResponse {
    public AuctionDetailEntry response;
}
