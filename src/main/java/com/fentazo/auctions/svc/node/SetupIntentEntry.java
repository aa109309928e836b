package com.fentazo.auctions.svc.node;

/**
 * Holds the client secret returned when a setup intent is created.
 */
public class SetupIntentEntry {
	private String client_secret;

	/**
	 * Returns the client secret for this setup intent
	 */
	public String getClientSecret() {
		return client_secret;
	}

	public void setClientSecret(String client_secret) {
		this.client_secret = client_secret;
	}
}
