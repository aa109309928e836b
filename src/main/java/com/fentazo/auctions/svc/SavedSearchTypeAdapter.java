/*
 * One adapter serves both directions and branches on the type involved: a String target is read as
 * text, and any other target is read as a SavedSearchEntry. Writing mirrors this: strings become
 * JSON strings and other objects are mapped by a separate default Gson. Null passes through as
 * null both ways.
 */
package com.fentazo.auctions.svc;

import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes saved searches. On the entry's "period" field it accepts a number or a string
 * from the server and keeps it as text; for a whole SavedSearchEntry it maps the fields by their
 * JSON names.
 */
public class SavedSearchTypeAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {

    /**
     * Plain Gson for the entry itself, so mapping an entry does not come back to this adapter.
     */
    private static final Gson ENTRY_GSON = new Gson();

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Example: a period of 30 comes back as "30", and an object or array comes back as its
        // JSON text.
        if (typeOfT == String.class) {
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
        // Every target type other than String is read as SavedSearchEntry, whatever typeOfT names.
        return ENTRY_GSON.fromJson(json, SavedSearchEntry.class);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // Strings are written as JSON strings directly and never go through ENTRY_GSON.
        if (src instanceof String) {
            return new JsonPrimitive((String) src);
        }
        return ENTRY_GSON.toJsonTree(src);
    }
}
