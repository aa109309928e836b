/*
 * Decodes exactly as ShopData; the subclass adds no fields or behavior.
 */
package storefront;

import com.google.gson.JsonObject;

/**
 * The shop, as the product pages read it.
 */
public final class Shop extends ShopData {

    public Shop(JsonObject json) {
        super(json);
    }
}
