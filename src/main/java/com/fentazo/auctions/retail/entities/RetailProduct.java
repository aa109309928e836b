/*
 * Immutable value object for a shop product: an id, title, description, image URL and a BigDecimal
 * price, all set once in the constructor.
 */
package com.fentazo.auctions.retail.entities;

import java.math.BigDecimal;

/**
 * A product as the shop's list shows it: its title, description, first image and the price of its
 * first variant, in the shop's currency.
 */
public class RetailProduct {
    private final String id;
    private final String title;
    private final String description;
    private final String imageUrl;
    private final BigDecimal price;

    public RetailProduct(String id, String title, String description, String imageUrl, BigDecimal price) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the product has no image.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Leaves out the description and image URL; a product with id "7", title "Ring" and price
        // 12.50 prints as RetailProduct{id='7', title='Ring', price=12.50}.
        return getClass().getSimpleName() + "{id='" + id + "', title='" + title + "', price=" + price + '}';
    }
}
