/*
 * Server reply wrapping one DocumentEntry, read through getResponse; the result is null if the
 * reply had none.
 */
package com.fentazo.auctions.svc.node;

/**
 * A document with the URL it can be opened at.
 */
public class DocumentUrlResponse extends GenericServerResponse {
    private DocumentEntry response;

    public DocumentEntry getResponse() {
        return response;
    }
}
