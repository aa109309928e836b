/*
 * Adds a BuyerNumbersEntry payload, with a plain getter and setter, to GenericServerResponse.
 */
package com.fentazo.auctions.svc.node;

public class BuyerNumbersServerResponse extends GenericServerResponse {
    private BuyerNumbersEntry response;

    public BuyerNumbersEntry getResponse() {
        return response;
    }

    public void setResponse(BuyerNumbersEntry response) {
        this.response = response;
    }
}
