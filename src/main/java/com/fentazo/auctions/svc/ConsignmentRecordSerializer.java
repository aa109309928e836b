/*
 * Builds the JSON object by hand, field by field, through the record's getters instead of
 * reflecting over its fields. The output always has the same keys in the same order: description,
 * images, the cf_ dimension fields, then phone_number.
 */
package com.fentazo.auctions.svc;

import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a consignment through its getters, so a brand subclass that overrides them is sent as it
 * reports itself; unset values are left out.
 */
public class ConsignmentRecordSerializer implements JsonSerializer<ConsignmentRecord> {

    @Override
    public JsonElement serialize(ConsignmentRecord src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        json.addProperty("description", src.getDescription());
        final JsonArray images = new JsonArray();
        // A null image list still yields an "images" key holding an empty array, so that key is
        // never missing.
        if (src.getImages() != null) {
            for (String image : src.getImages()) {
                images.add(image);
            }
        }
        json.add("images", images);
        // The dimension keys carry the cf_ prefix on the wire while the getters do not.
        json.addProperty("cf_dimensions", src.getDimensions());
        json.addProperty("cf_dimension_width", src.getDimensionWidth());
        json.addProperty("cf_dimension_height", src.getDimensionHeight());
        json.addProperty("cf_dimension_depth", src.getDimensionDepth());
        json.addProperty("phone_number", src.getPhoneNumber());
        return json;
    }
}
