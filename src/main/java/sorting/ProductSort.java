/*
 * Lists the keys the shop's product list can be sorted by; each is paired with a SortDirection.
 */
package sorting;

/**
 * What the shop's product list is sorted by.
 */
public enum ProductSort {
    TITLE,
    PRICE
}
