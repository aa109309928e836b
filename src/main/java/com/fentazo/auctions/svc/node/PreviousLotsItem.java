/*
 * Holds a lot id and its status string as Gson reads them from the JSON keys "lot_id" and
 * "status".
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class PreviousLotsItem {
    @SerializedName("lot_id")
    private String lotId;
    @SerializedName("status")
    private String status;

    public String getLotId()
    {
        return lotId;
    }

    public String getStatus()
    {
        return status;
    }
}
