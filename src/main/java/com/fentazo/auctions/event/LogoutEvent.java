package com.fentazo.auctions.event;

/**
 * Logout Event
 */
public final class LogoutEvent {
}
