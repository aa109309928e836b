package com.fentazo.auctions.event;

/**
 * Login Success Event
 */
public final class LoginSuccessEvent {
}
