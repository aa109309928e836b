package com.fentazo.auctions.event;

/**
 * Refresh Page Event
 */
public final class RefreshPageEvent {
}
