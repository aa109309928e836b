/*
 * Builds a JSON request body whose only field is token.
 */
package com.fentazo.auctions.svc.node;

import androidx.collection.ArrayMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BuyerNumbersRequestEntry {
    private String mToken;

    /**
     * @param token value sent as the "token" field of the request body
     */
    public BuyerNumbersRequestEntry(String token) {
        mToken = token;
    }

    /**
     * Each call builds a fresh map, JSONObject and body from the stored token, with the media type
     * application/json and UTF-8 charset.
     */
    public RequestBody getAsTypedInput() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", mToken);
        final JSONObject object = new JSONObject(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }
}
