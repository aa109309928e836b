/*
 * Decodes one edge of a variants connection, turning its node into a VariantData; a cursor or any
 * other field stays a scalar.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One variant of a product.
 */
public final class VariantEdge extends ResponseObject {

    public VariantEdge(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "node":
                // node must be a JSON object.
                return new VariantData(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
