/*
 * Server response whose public response field holds the setup intent's details.
 */
package com.fentazo.auctions.svc.node;

public class SetupIntentResponse extends GenericServerResponse {
	public SetupIntentEntry response;
}
