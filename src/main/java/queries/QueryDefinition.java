/*
 * One method, c, receives the SelectionQuery block to write into.
 */
package queries;

/**
 * Writes a selection onto the block given.
 */
public interface QueryDefinition {
    void c(SelectionQuery query);
}
