/*
 * One method, select, receives a fresh QueryBuilder for the text inside the subquery's braces.
 */
package query;

/**
 * Selects the fields of a subquery.
 */
public interface SelectionDefinition {
    void select(QueryBuilder query);
}
