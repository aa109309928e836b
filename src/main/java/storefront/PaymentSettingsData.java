/*
 * Wraps the shop's payment settings and turns currencyCode into a CurrencyCodeValue.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The shop's payment settings; currencyCode is the currency its prices are in.
 */
public final class PaymentSettingsData extends ResponseObject {

    public PaymentSettingsData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "currencyCode":
                return new CurrencyCodeValue(value.getAsString());
            default:
                // Every other field keeps ResponseObject's default handling.
                return super.field(name, value);
        }
    }
}
