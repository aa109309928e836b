/*
 * Carries the list of previous lots read from the JSON key lots; it has no other state.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RTPreviousLotsUpdate extends RTMessage{

    @SerializedName("lots")
    private List<PreviousLotsItem> lots;

    public List<PreviousLotsItem> getLots() {
        return lots;
    }
}
