/*
 * Decodes the shop object: its three object fields become their own classes, so get("products")
 * returns a ProductConnection, and other fields stay scalars.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The shop: its payment settings, collections and product search.
 */
public class ShopData extends ResponseObject {

    public ShopData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        // Each case expects a JSON object; any other shape makes getAsJsonObject throw.
        switch (name) {
            case "paymentSettings":
                return new PaymentSettingsData(value.getAsJsonObject());
            case "collections":
                return new CollectionConnection(value.getAsJsonObject());
            case "products":
                return new ProductConnection(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
