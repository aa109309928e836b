/*
 * A callback that selects the fields of one nested query node.
 */
package storefront;

/**
 * Writes the fields selected on one nested object (page info, an image or a variant page).
 */
public interface NodeWriter {
    void writeFields(QueryNode node);
}
