/*
 * A callback that fills in a connection field's arguments on a QueryBuilder.
 */
package storefront;

import graphql.QueryBuilder;

/**
 * Writes the arguments of a nested connection field.
 */
public interface ArgumentsWriter {
    void writeArguments(QueryBuilder arguments);
}
