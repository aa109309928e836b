package com.fentazo.auctions.event;

/**
 * Consign Item Successful Event
 */
public final class ConsignItemSuccessEvent {
}
