package com.fentazo.auctions.event;

/**
 * Azure logout success event
 */
public final class AzureLogoutSuccessEvent {
}
