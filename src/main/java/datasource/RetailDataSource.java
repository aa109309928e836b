/*
 * Holds one SortConfig and one ViewStore, each created once with the instance, so every screen
 * that shares the instance sees the same sort and loaded products.
 */
package datasource;

import pager.ViewStore;

import settings.SortConfig;

import sorting.ProductSort;
import sorting.SortDirection;

/**
 * The shop's list state that outlives its screens: the sort chosen (by title, ascending, at
 * first) and the products loaded.
 */
public final class RetailDataSource {
    public final SortConfig sortConfig = new SortConfig(ProductSort.TITLE, SortDirection.ASCENDING);
    public final ViewStore viewStore = new ViewStore();
}
