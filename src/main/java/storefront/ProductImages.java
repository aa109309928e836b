/*
 * Wraps one page of a product's images and turns its edges into a list of ProductImageEdge, in
 * array order.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A page of a product's images.
 */
public final class ProductImages extends ResponseObject {

    public ProductImages(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "edges":
                return list(value, ProductImageEdge::new);
            default:
                return super.field(name, value);
        }
    }
}
