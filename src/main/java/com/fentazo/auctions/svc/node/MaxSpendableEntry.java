/*
 * Builds the JSON request body that sets a maximum spend value.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MaxSpendableEntry {

    private String max_spendable;

    public MaxSpendableEntry(String target) {
        max_spendable = target;
    }

    /**
     * For example, target "500" gives {"max_spendable":"500"}, and a null target gives
     * {"max_spendable":null}.
     */
    public JsonObject getAsJsonObject() {
        JsonObject jsonObjet = new JsonObject();
        jsonObjet.addProperty("max_spendable", max_spendable);
        return jsonObjet;
    }

    public RequestBody getAsTypedInput() {
        // Sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), getAsJsonObject().toString());
        return body;
    }
}
