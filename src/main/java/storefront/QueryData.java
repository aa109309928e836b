/*
 * Decodes the answer's top object: shop becomes a Shop, and node always becomes a ProductData,
 * with no check of which type the node is.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The root of a query's answer: the shop, and the node a node(id) query asked for.
 */
public class QueryData extends ResponseObject {

    public QueryData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        // Any other top-level field stays a scalar or a raw JsonElement.
        switch (name) {
            case "shop":
                return new Shop(value.getAsJsonObject());
            case "node":
                return new ProductData(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
