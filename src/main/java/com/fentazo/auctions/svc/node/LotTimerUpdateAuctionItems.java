/*
 * Maps one item of a timer update: its "row_id" and its "extended_end_time", both kept as raw
 * strings.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class LotTimerUpdateAuctionItems {
    @SerializedName("row_id")
    private String rowId;

    @SerializedName("extended_end_time")
    private String extendedEndTime;

    public String getExtendedEndTime() {
        return extendedEndTime;
    }

    public String getId() {
        return rowId;
    }
}
