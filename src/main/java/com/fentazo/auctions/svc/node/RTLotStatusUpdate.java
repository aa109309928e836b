/*
 * Carries one status string that applies to a list of lot ids, optionally tied to a group id; the
 * fields are filled from the JSON keys groupId, lots and status and are read-only here.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RTLotStatusUpdate extends RTMessage {

    @SerializedName("groupId")
    private String groupId;
    @SerializedName("lots")
    private List<String> lots;
    @SerializedName("status")
    private String status;

    public String getGroupId() {
        return groupId;
    }

    public List<String> getLots() {
        return lots;
    }

    public String getStatus() {
        return status;
    }
}
