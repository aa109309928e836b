/*
 * Writes a GraphQL selection into one StringBuilder that every node of a query shares. Each field
 * method names its field through startField, opens a brace, hands a fresh QueryNode of the nested
 * type to a callback, and closes the brace when the callback returns. Callbacks must therefore
 * write only through the node they are given, and must finish before the next field starts. The
 * type number lets a callback see which block it is filling.
 */
package storefront;

import graphql.QueryBuilder;

/**
 * One selection block of a storefront query, on the type numbered by type; its methods write the
 * nested fields the product pages ask for.
 */
public final class QueryNode extends QueryBuilder {
    public static final int ROOT = 0;
    public static final int SHOP = 1;
    public static final int PAGE_INFO = 2;
    public static final int EDGE = 3;
    public static final int PRODUCT = 4;
    public static final int COLLECTION = 5;
    public static final int IMAGE_CONNECTION = 6;
    public static final int VARIANT_CONNECTION = 7;
    public static final int PRODUCT_CONNECTION = 13;

    /**
     * Fixed at construction; each nested node gets the constant of the field that opens it.
     */
    public final int type;

    public QueryNode(StringBuilder builder, int type) {
        this(builder, type, 0);
    }

    /**
     * @param fieldsWritten fields already in the block, so that the next one follows a comma
     */
    public QueryNode(StringBuilder builder, int type, int fieldsWritten) {
        // A block with no fields yet writes its first field without a leading comma.
        super(builder, fieldsWritten == 0);
        this.type = type;
    }

    public void shop(FieldDefinition fields) {
        startField("shop");
        builder.append('{');
        fields.writeProducts(new QueryNode(builder, SHOP));
        builder.append('}');
    }

    public void pageInfo(NodeWriter fields) {
        startField("pageInfo");
        builder.append('{');
        fields.writeFields(new QueryNode(builder, PAGE_INFO));
        builder.append('}');
    }

    /**
     * edges{cursor,node{id,...}}, the product's other fields written by the edge definition.
     */
    public void edges(FieldDefinition edge) {
        startField("edges");
        builder.append('{');
        // cursor and node are written through edgeNode, so the comma between them comes from that
        // node's count, not this one's.
        QueryNode edgeNode = new QueryNode(builder, EDGE);
        edgeNode.startField("cursor");
        edgeNode.startField("node");
        builder.append('{');
        QueryNode product = new QueryNode(builder, PRODUCT);
        // id goes in before writeSummary runs, so the summary's first field follows a comma.
        product.startField("id");
        edge.writeSummary(product);
        builder.append('}');
        builder.append('}');
    }

    public void images(ArgumentsWriter arguments, NodeWriter fields) {
        connection("images", IMAGE_CONNECTION, arguments, fields);
    }

    public void variants(ArgumentsWriter arguments, NodeWriter fields) {
        connection("variants", VARIANT_CONNECTION, arguments, fields);
    }

    private void connection(String name, int connectionType, ArgumentsWriter arguments, NodeWriter fields) {
        startField(name);
        ProductsArguments list = new ProductsArguments(this, builder);
        arguments.writeArguments(list);
        // The closing parenthesis is added only when the argument writer left firstArgument false;
        // otherwise nothing is closed.
        if (!list.firstArgument) {
            builder.append(')');
        }
        builder.append('{');
        fields.writeFields(new QueryNode(builder, connectionType));
        builder.append('}');
    }
}
