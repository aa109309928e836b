/*
 * Decodes a variants connection: edges becomes a List of VariantEdge, and every other field stays
 * as ResponseObject decodes it.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A page of a product's variants.
 */
public final class ProductVariants extends ResponseObject {

    public ProductVariants(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "edges":
                // Every edge in the array must be a JSON object.
                return list(value, VariantEdge::new);
            default:
                return super.field(name, value);
        }
    }
}
