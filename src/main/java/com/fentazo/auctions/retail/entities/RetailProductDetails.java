/*
 * Extends the base product with detail and cart fields that start at fixed defaults and are filled
 * in by setters after construction. from() copies only the five base fields, so a copy has no
 * variant id, an empty image list, is not available, has no HTML and a quantity of 1 until these
 * are set. Totals are worked out from the base price on each call rather than stored.
 */
package com.fentazo.auctions.retail.entities;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * A product with what its details screen shows and a cart line orders: the variant, all images,
 * whether it is for sale, the description as HTML, and the quantity in the cart (1 until
 * changed).
 */
public class RetailProductDetails extends RetailProduct {
    private String variantId;
    /**
     * Starts as the shared immutable empty list, so callers must replace it through setImageUrls
     * rather than add to it; the setter also accepts null.
     */
    private List<String> imageUrls = Collections.emptyList();
    private boolean available;
    private String descriptionHtml;
    private int quantity = 1;

    public RetailProductDetails(String id, String title, String description, String imageUrl, BigDecimal price) {
        super(id, title, description, imageUrl, price);
    }

    public static RetailProductDetails from(RetailProduct product) {
        return new RetailProductDetails(product.getId(), product.getTitle(), product.getDescription(),
                product.getImageUrl(), product.getPrice());
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * No range check is made, so a quantity of 0 or below goes straight into getTotalPrice.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Gives the same value as getPrice; the quantity is not applied.
     */
    public BigDecimal getUnitPrice() {
        return getPrice();
    }

    /**
     * The unit price times the quantity.
     */
    public BigDecimal getTotalPrice() {
        // Needs a non-null price. Example: price 12.50 and quantity 3 give 37.50, keeping the
        // price's scale because valueOf(3) has scale 0.
        return getPrice().multiply(BigDecimal.valueOf(quantity));
    }
}
