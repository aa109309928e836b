/*
 * Server reply whose "response" object carries the current UTC time, added on top of the common
 * message and error fields.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class GetCurrentTimeUtcEntry extends GenericServerResponse {

    @SerializedName("response")
    private GetCurrentTimeUtcResponse response;

    public GetCurrentTimeUtcResponse getResponse() {
        return response;
    }
}
