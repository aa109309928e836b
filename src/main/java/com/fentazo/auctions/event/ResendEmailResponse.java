package com.fentazo.auctions.event;

/**
 * Payload of the reply to a request to send the verification email again.
 */
public class ResendEmailResponse {
}
