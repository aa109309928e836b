/*
 * Names sent as they stand, so a constant must match a value the API's enum accepts.
 */
package storefront;

/**
 * The orders the storefront sorts a collection's products in; toString is the GraphQL enum value.
 */
public enum ProductSortKey {
    TITLE,
    PRICE
}
