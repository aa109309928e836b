package com.fentazo.auctions.event;

/**
 * Confirm NDA acceptance event
 */
public final class ConfirmNdaSuccessEvent {
}
