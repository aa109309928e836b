/*
 * Posted after branding is saved, carrying its configuration JSON, or null for default branding.
 */
package com.fentazo.auctions.automation;

/**
 * Branding is ready: json holds the branding configuration, or null when the app's default
 * branding is used.
 */
public final class BrandingDownloadSuccessEvent {
    public final String json;

    public BrandingDownloadSuccessEvent(String json) {
        this.json = json;
    }
}
