/*
 * Wraps one product, typing its id as a NodeId and its images and variants as ProductImages and
 * ProductVariants. The title and both descriptions go through ResponseObject's default handling.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import responsemodel.NodeId;

/**
 * A product: id, title, description, descriptionHtml, images and variants.
 */
public final class ProductData extends ResponseObject {

    public ProductData(JsonObject json) {
        super(json);
    }

    @Override
    protected Object field(String name, JsonElement value) {
        switch (name) {
            case "id":
                return new NodeId(value.getAsString());
            case "images":
                return new ProductImages(value.getAsJsonObject());
            case "variants":
                return new ProductVariants(value.getAsJsonObject());
            default:
                return super.field(name, value);
        }
    }
}
