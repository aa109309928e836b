/*
 * Adds a MediumArtistResponse payload, held in the field response, to GenericServerResponse.
 */
package com.fentazo.auctions.svc.node;

public class ConsignmentMediumResponse extends GenericServerResponse {
    private MediumArtistResponse response;

    public MediumArtistResponse getResponse() {
        return response;
    }

    public void setResponse(MediumArtistResponse response) {
        this.response = response;
    }
}
