/*
 * Decodes a variant: id becomes a NodeId, while price stays a String and availableForSale a
 * Boolean through the scalar path.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import responsemodel.NodeId;

/**
 * A variant: the id a cart line orders, availableForSale, and price as a decimal string.
 */
public final class VariantData extends ResponseObject {

    public VariantData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "id":
                // getAsString expects a string primitive here.
                return new NodeId(value.getAsString());
            default:
                return super.field(name, value);
        }
    }
}
