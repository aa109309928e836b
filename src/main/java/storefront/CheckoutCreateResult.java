/*
 * Wraps the checkoutCreate payload: its checkout becomes CheckoutData and its userErrors a list of
 * UserErrorEntry.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What checkoutCreate answered: the checkout, or the userErrors that stopped it.
 */
public final class CheckoutCreateResult extends ResponseObject {

    public CheckoutCreateResult(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "checkout":
                return new CheckoutData(value.getAsJsonObject());
            case "userErrors":
                // Each array element becomes one UserErrorEntry, in array order; any other field
                // name falls to ResponseObject.
                return list(value, UserErrorEntry::new);
            default:
                return super.field(name, value);
        }
    }
}
