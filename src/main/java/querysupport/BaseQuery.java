/*
 * Shared state for selection blocks that write into one StringBuilder, plus a static helper for
 * quoted strings. Subclasses read and reset firstSelection and alias as they write fields.
 */
package querysupport;

/**
 * A selection block being written into queryBuilder. firstSelection is true until its first
 * selection is written; alias, when set, names the next field in the answer.
 */
public abstract class BaseQuery {
    public final StringBuilder queryBuilder;
    public boolean firstSelection = true;
    public String alias;

    protected BaseQuery(StringBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
    }

    /**
     * Writes the value as a quoted GraphQL string.
     */
    public static void appendEscaped(StringBuilder builder, String value) {
        // Writes into the builder passed in, not into queryBuilder, by handing off to
        // graphql.QueryBuilder.appendQuotedString.
        graphql.QueryBuilder.appendQuotedString(builder, value);
    }
}
