/*
 * The root of a mutation's answer: checkoutCreate becomes a CheckoutCreateResult, and other fields
 * take ResponseObject's default handling.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The root of a mutation's answer.
 */
public final class MutationData extends ResponseObject {

    public MutationData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "checkoutCreate":
                return new CheckoutCreateResult(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
