/*
 * Adds a DeleteAccountEntry payload, read and replaced through its accessors, to the
 * GenericServerResponse fields.
 */
package com.fentazo.auctions.svc.node;

public class DeleteAccountResponse extends GenericServerResponse {
    private DeleteAccountEntry response;

    public DeleteAccountEntry getResponse() {
        return response;
    }

    public void setResponse(DeleteAccountEntry response) {
        this.response = response;
    }
}
