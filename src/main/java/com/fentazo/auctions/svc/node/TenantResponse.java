/*
 * Server response wrapping a TenantEntry, with shortcuts that read its fields. Each shortcut
 * dereferences the entry, so the response must already be filled.
 */
package com.fentazo.auctions.svc.node;

public class TenantResponse extends GenericServerResponse {
	private TenantEntry response;

	public String getBrand() {
		return response.getBrand();
	}

	public String getBrandingUrl() {
		return response.getBrandConfigUrl();
	}

	public String getPaymentProcessor() {
		return response.getPaymentProcessor();
	}

	public TenantEntry getResponse() {
		return response;
	}

	public String getTimedWebsocketUrl() {
		return response.getEventWebsocketUrl();
	}

	public boolean isBrandingAutomationEnabled() {
		// Branding automation counts as enabled whenever a brand config URL is present.
		return getResponse().getBrandConfigUrl() != null;
	}
}
