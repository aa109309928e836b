/*
 * One method, defineFields, receives the QueryBuilder that a product's fields are written into.
 */
package query;

/**
 * Defines the fields of a product.
 */
public interface FieldsDefinition {
    void defineFields(QueryBuilder query);
}
