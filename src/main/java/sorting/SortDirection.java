/*
 * Gives the order a ProductSort is applied in; ShopFragment's spinner pairs each key with both
 * values.
 */
package sorting;

/**
 * The direction of a sort; DESCENDING asks the storefront for the reversed order.
 */
public enum SortDirection {
    ASCENDING,
    DESCENDING
}
