/*
 * Server reply whose response field holds a single lot's detail entry.
 */
package com.fentazo.auctions.svc.node;

/**
 * One lot with its details.
 */
public class AuctionLotDetailResponse extends GenericServerResponse {
    public AuctionLotDetailEntry response;
}
