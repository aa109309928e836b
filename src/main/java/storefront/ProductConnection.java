/*
 * Wraps a page of products: edges becomes a list of ProductEdge and pageInfo a PageInfo, the
 * object that tells whether another page can be requested.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A page of products: edges in the order asked for, and pageInfo telling whether more follow.
 */
public final class ProductConnection extends ResponseObject {

    public ProductConnection(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "edges":
                return list(value, ProductEdge::new);
            case "pageInfo":
                return new PageInfo(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
