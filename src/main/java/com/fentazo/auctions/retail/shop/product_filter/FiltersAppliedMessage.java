/*
 * Empty marker event signalling that product filters were applied.
 */
package com.fentazo.auctions.retail.shop.product_filter;

public final class FiltersAppliedMessage {
}
