/*
 * Static mappers from storefront GraphQL response objects to the shop's models; each field is read
 * by name through get() and then cast. j walks a product connection's edges, converts each node
 * with i and remembers the edge cursor, so the page ends up holding the last product's cursor for
 * requesting the next page. h flattens error messages for display.
 */
package io.sentry.hints;

import com.fentazo.auctions.retail.entities.RetailProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import responsemodel.NodeId;

import retail.shop.ProductPage;

import storefront.PageInfo;
import storefront.ProductConnection;
import storefront.ProductData;
import storefront.ProductEdge;
import storefront.ProductImage;
import storefront.ProductImageEdge;
import storefront.ProductImages;
import storefront.ProductVariants;
import storefront.VariantData;
import storefront.VariantEdge;

/**
 * Turns storefront answers into what the shop screens show and report.
 */
public final class f_2 {

    /**
     * The messages of a GraphQL answer's errors, one a line.
     */
    public static String h(List<String> errors) {
        // For example, ["a", "b"] gives a, a line break, then b.
        return String.join("\n", errors);
    }

    /**
     * A page of products (ProductPage kind 0): the cursor of its last product, its products and
     * whether more follow. No connection gives an empty last page.
     */
    public static ProductPage j(ProductConnection connection) {
        ProductPage page = new ProductPage(0, 0);
        List<RetailProduct> products = new ArrayList<>();
        // The list is attached before it is filled, so later additions show in the page, and even
        // the null case returns a page with a non-null list.
        page.secondary = products;
        if (connection == null) {
            return page;
        }
        for (ProductEdge edge : (List<ProductEdge>) connection.get("edges")) {
            products.add(i((ProductData) edge.get("node")));
            // The cursor is overwritten on each edge, which leaves the last edge's cursor; with no
            // edges it stays as the constructor set it.
            page.primary = edge.get("cursor");
        }
        // Boolean.TRUE.equals turns a missing hasNextPage into false instead of failing on
        // unboxing.
        page.flag = Boolean.TRUE.equals(((PageInfo) connection.get("pageInfo")).get("hasNextPage"));
        return page;
    }

    /**
     * A product as lists show it: its first image and the price of its first variant (0 when it
     * has none).
     */
    public static RetailProduct i(ProductData product) {
        String imageUrl = null;
        ProductImages images = (ProductImages) product.get("images");
        // Missing images or an empty edge list leave imageUrl null.
        List<ProductImageEdge> imageEdges = images != null ? (List<ProductImageEdge>) images.get("edges") : null;
        if (imageEdges != null && !imageEdges.isEmpty()) {
            imageUrl = (String) ((ProductImage) imageEdges.get(0).get("node")).get("originalSrc");
        }
        BigDecimal price = BigDecimal.ZERO;
        ProductVariants variants = (ProductVariants) product.get("variants");
        List<VariantEdge> variantEdges = variants != null ? (List<VariantEdge>) variants.get("edges") : null;
        if (variantEdges != null && !variantEdges.isEmpty()) {
            // The price is parsed from its string form, so "19.99" becomes 19.99 with scale 2 and
            // no binary rounding; malformed text throws NumberFormatException.
            price = new BigDecimal((String) ((VariantData) variantEdges.get(0).get("node")).get("price"));
        }
        // The id comes from NodeId's value field; the title and description are cast to String and
        // may be null.
        return new RetailProduct(((NodeId) product.get("id")).value, (String) product.get("title"),
                (String) product.get("description"), imageUrl, price);
    }
}
