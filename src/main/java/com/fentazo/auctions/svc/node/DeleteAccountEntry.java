package com.fentazo.auctions.svc.node;

/**
 * Payload of the reply to an account deletion request.
 */
public class DeleteAccountEntry {
}
