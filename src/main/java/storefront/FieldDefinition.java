/*
 * A callback that selects the fields written on the shop node and on each product node.
 */
package storefront;

/**
 * Writes the fields selected on the shop, and those of each product of a product page.
 */
public interface FieldDefinition {
    void writeProducts(QueryNode shop);

    void writeSummary(QueryNode product);
}
