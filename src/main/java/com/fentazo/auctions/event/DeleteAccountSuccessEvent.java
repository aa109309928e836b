package com.fentazo.auctions.event;

/**
 * Delete Account Success Event
 */
public final class DeleteAccountSuccessEvent {
}
