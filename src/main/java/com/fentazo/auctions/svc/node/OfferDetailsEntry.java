/*
 * Adds image URLs and rules text to an offer summary.
 */
package com.fentazo.auctions.svc.node;

public class OfferDetailsEntry extends OfferSummaryEntry {

    protected String[] image_urls;
    protected String offer_rules;

    public OfferDetailsEntry() {
        // Do nothing
    }

    public String getDescription() {
        return null;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show in this entry.
     */
    public String[] getImageUrls() {
        return image_urls;
    }

    public String getRules() {
        return offer_rules;
    }
}
