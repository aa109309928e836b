/*
 * Gson adapter that turns a JSON number or date string into a Date, and anything else into null.
 */
package com.fentazo.auctions.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads the server's UTC date strings (see ServerDateFormat) and epoch milliseconds into dates; an
 * empty or unreadable value gives null.
 */
public class ServerDateJsonDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and JSON null are not primitives, so they all give null.
        if (json == null || !json.isJsonPrimitive()) {
            return null;
        }
        if (json.getAsJsonPrimitive().isNumber()) {
            // A number is read as milliseconds since the epoch, so 1000 gives one second past it.
            return new Date(json.getAsLong());
        }
        final String value = json.getAsString();
        if (value.isEmpty()) {
            return null;
        }
        return new ServerDateFormat().parse(value);
    }
}
