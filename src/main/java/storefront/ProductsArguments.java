/*
 * Writes a connection's arguments into the same StringBuilder as the rest of the query; node is
 * the block that holds the connection field.
 */
package storefront;

import graphql.QueryBuilder;

/**
 * The argument list of a field started on node.
 */
public final class ProductsArguments extends QueryBuilder {
    public final QueryBuilder node;

    public ProductsArguments(QueryBuilder node, StringBuilder builder) {
        super(builder, false);
        this.node = node;
    }
}
