/*
 * Holds the server's "date_time" value as a raw string, which getDateTime returns without parsing.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class GetCurrentTimeUtcResponse {
    @SerializedName("date_time")
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }
}
