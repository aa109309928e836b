/*
 * Appends a selection block's fields to a shared query text. beginField writes a separating comma,
 * then any pending alias, then the field name. type records which kind of block this is, using the
 * constants.
 */
package queries;

import querysupport.BaseQuery;

/**
 * A selection block on the type numbered by type: ROOT for a query's root, NODE for node(id),
 * PRODUCT for the fields of a product.
 */
public final class SelectionQuery extends BaseQuery {
    public static final int PRODUCT = 0;
    public static final int ROOT = 1;
    public static final int NODE = 10;

    public final int type;

    public SelectionQuery(StringBuilder queryBuilder, int type) {
        super(queryBuilder);
        this.type = type;
    }

    /**
     * Starts a field, after an alias when one was set.
     */
    public void beginField(String name) {
        if (firstSelection) {
            firstSelection = false;
        } else {
            queryBuilder.append(',');
        }
        if (alias != null) {
            queryBuilder.append(alias).append(':');
            // Cleared after use so the alias names only one field. With alias "a",
            // beginField("id") followed by beginField("title") writes "a:id,title".
            alias = null;
        }
        queryBuilder.append(name);
    }
}
