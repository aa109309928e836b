/*
 * Wraps a checkout object and converts its id into a NodeId.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import responsemodel.NodeId;

/**
 * A checkout: its id and webUrl, the page where the buyer pays.
 */
public final class CheckoutData extends ResponseObject {

    public CheckoutData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "id":
                return new NodeId(value.getAsString());
            // webUrl and every other field take ResponseObject's default handling.
            default:
                return super.field(name, value);
        }
    }
}
