package com.fentazo.auctions.event;

/**
 * Save Search Success Event
 */
public final class SaveSearchSuccessEvent {
}
