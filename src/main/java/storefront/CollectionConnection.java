/*
 * Wraps a page of collections and turns its edges array into a list of CollectionEdge.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A page of collections; edges in the shop's order.
 */
public final class CollectionConnection extends ResponseObject {

    public CollectionConnection(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "edges":
                // The list keeps the order of the JSON array.
                return list(value, CollectionEdge::new);
            default:
                return super.field(name, value);
        }
    }
}
