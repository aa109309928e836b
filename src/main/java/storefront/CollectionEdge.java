/*
 * Wraps one collection edge and parses its node as a Collection; the cursor and other fields take
 * ResponseObject's default handling.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One collection of a page, with its cursor.
 */
public final class CollectionEdge extends ResponseObject {

    public CollectionEdge(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "node":
                return new Collection(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
