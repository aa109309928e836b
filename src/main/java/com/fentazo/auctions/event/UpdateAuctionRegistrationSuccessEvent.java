package com.fentazo.auctions.event;

/**
 * Update Auction Registration Success Event
 */
public final class UpdateAuctionRegistrationSuccessEvent {
}
