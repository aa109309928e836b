/*
 * Builds nested query text by recursion. Each block gets its own QueryBuilder over the same
 * StringBuilder, so commas are tracked per block while all text is appended in one place. The
 * fixed names shop, images and variants are written as fields, and the given definitions then fill
 * their parentheses and braces.
 */
package query;

/**
 * Writes one selection block of a storefront query into builder: fields separated by commas, and
 * nested blocks whose contents definitions write.
 */
public class QueryBuilder {
    public final StringBuilder builder;
    /**
     * Kept per instance, so a fresh inner builder writes no leading comma after an opening brace
     * or parenthesis.
     */
    private boolean firstField = true;

    public QueryBuilder(StringBuilder builder) {
        this.builder = builder;
    }

    public void addField(String name) {
        if (firstField) {
            firstField = false;
        } else {
            builder.append(',');
        }
        builder.append(name);
    }

    /**
     * shop{...}: the shop, with the fields the definition selects.
     */
    public void addSubquery(SelectionDefinition shop) {
        addField("shop");
        builder.append('{');
        shop.select(new QueryBuilder(builder));
        builder.append('}');
    }

    /**
     * images(...){...}: the arguments definition writes inside the parentheses, the fields
     * definition inside the braces.
     */
    public void addNestedField(QueryDefinition arguments, QueryDefinition fields) {
        addNested("images", arguments, fields);
    }

    /**
     * variants(...){...}, written as addNestedField writes images.
     */
    public void addNestedConnection(QueryDefinition arguments, QueryDefinition fields) {
        addNested("variants", arguments, fields);
    }

    private void addNested(String name, QueryDefinition arguments, QueryDefinition fields) {
        addField(name);
        builder.append('(');
        // Suppose the arguments definition writes "first:5" and the fields definition writes
        // "src". A block that already held "id" then ends as "id,images(first:5){src}".
        arguments.define(new QueryBuilder(builder));
        builder.append(')').append('{');
        fields.define(new QueryBuilder(builder));
        builder.append('}');
    }
}
