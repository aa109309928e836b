package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.DocumentUrlResponse;

/**
 * Get Document Success Event
 */
public final class GetDocumentUrlSuccessEvent {

    /**
     * DocumentUrlResponse
     */
    public final DocumentUrlResponse documentUrl;

    /**
     * Constructor
     *
     * @param url document URL response
     */
    public GetDocumentUrlSuccessEvent(DocumentUrlResponse url) {
        // Response stored as given; may be null.
        this.documentUrl = url;
    }
}
