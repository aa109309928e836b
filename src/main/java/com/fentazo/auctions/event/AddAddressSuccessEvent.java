package com.fentazo.auctions.event;

/**
 * Add Address Success Event
 */
public final class AddAddressSuccessEvent {
}
