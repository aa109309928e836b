/*
 * products is created once and never reassigned. currentPage stays null until the first page is
 * stored.
 */
package pager;

import com.fentazo.auctions.retail.entities.RetailProduct;

import java.util.ArrayList;
import java.util.List;

import retail.shop.ProductPage;

/**
 * What the shop's product list shows: the products loaded so far, in order, and the last page
 * loaded, whose cursor the next page starts after.
 */
public final class ViewStore {
    public final List<RetailProduct> products = new ArrayList<>();
    public ProductPage currentPage;
}
