/*
 * Wraps a collection object, typing its id as a NodeId and its products page as a
 * ProductConnection.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import responsemodel.NodeId;

/**
 * A collection and a page of its products.
 */
public final class Collection extends ResponseObject {

    public Collection(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "id":
                return new NodeId(value.getAsString());
            case "products":
                return new ProductConnection(value.getAsJsonObject());
            // Any other field is left to ResponseObject's default handling.
            default:
                return super.field(name, value);
        }
    }
}
