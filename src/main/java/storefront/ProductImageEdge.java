/*
 * Wraps one image edge and parses its node as a ProductImage; every other field falls to
 * ResponseObject.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One image of a product.
 */
public final class ProductImageEdge extends ResponseObject {

    public ProductImageEdge(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "node":
                return new ProductImage(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
