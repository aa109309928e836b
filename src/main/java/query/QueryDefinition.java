/*
 * One method, define, takes the QueryBuilder for the block being written; QueryBuilder passes a
 * fresh one for each block.
 */
package query;

/**
 * Defines a selection on a query builder: a query's root fields, or a nested field's arguments
 * or fields.
 */
public interface QueryDefinition {
    void define(QueryBuilder query);
}
