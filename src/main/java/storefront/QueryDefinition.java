/*
 * Hook the caller supplies to fill the query's root block with selections.
 */
package storefront;

/**
 * Writes a query's root selection.
 */
public interface QueryDefinition {
    void writeCollections(QueryNode root);
}
