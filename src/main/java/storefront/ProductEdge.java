/*
 * Wraps one product edge and parses its node as ProductData; the cursor is left to
 * ResponseObject's default handling.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One product of a page; cursor asks for the products after it.
 */
public final class ProductEdge extends ResponseObject {

    public ProductEdge(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "node":
                return new ProductData(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
