package com.fentazo.auctions.event;

/**
 * Ably Status Disabled Event
 */
public final class AblyStatusDisabledEvent {

}
