/*
 * Turns an EditCreditCardRequest into JSON through a fresh default Gson created on each call.
 */
package com.fentazo.auctions.svc;

import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a card edit request with only the fields that are set, so the server changes only those.
 */
public class CardUpdateRequestSerrializer implements JsonSerializer<EditCreditCardRequest> {

    /**
     * The context is not used, so adapters registered on the calling Gson do not apply to nested
     * fields, and this serializer is never re-entered for the same type.
     */
    @Override
    public JsonElement serialize(EditCreditCardRequest src, Type typeOfSrc, JsonSerializationContext context) {
        // Plain Gson leaves null fields out.
        return new Gson().toJsonTree(src);
    }
}
