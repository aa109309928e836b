/*
 * An image object with no typed fields; every field goes to ResponseObject's default handling.
 */
package storefront;

import com.google.gson.JsonObject;

/**
 * An image; originalSrc is its URL.
 */
public final class ProductImage extends ResponseObject {

    public ProductImage(JsonObject json) {
        super(json);
    }
}
