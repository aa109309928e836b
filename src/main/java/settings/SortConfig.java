/*
 * Holds the product list's requested sort as two loosely typed values, which ShopFragment matches
 * by identity against its ProductSort and SortDirection constants.
 */
package settings;

/**
 * The sort the product list asks for: sortKey is a ProductSort and sortOrder a SortDirection.
 */
public final class SortConfig {
    public Object sortKey;
    public Object sortOrder;

    public SortConfig(Object sortKey, Object sortOrder) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
    }
}
