/*
 * Appends GraphQL text straight into a StringBuilder the caller owns, so several builders can take
 * turns writing one document. Two flags choose the separators written before each field and each
 * argument. Values and the closing parenthesis are left to the caller.
 */
package graphql;

/**
 * Writes one block of a GraphQL document into a shared builder: its fields, separated by commas,
 * and the arguments of the field last started.
 */
public abstract class QueryBuilder {
    public final StringBuilder builder;

    /**
     * True until the block's first field is written.
     */
    public boolean firstSelection;

    /**
     * True until the first argument opens the argument list with '('; whoever adds arguments
     * closes it with ')' once this is false.
     */
    public boolean firstArgument = true;

    /**
     * Passing false for firstSelection makes the first field start with a comma, so the builder
     * can continue a block that already has fields.
     */
    protected QueryBuilder(StringBuilder builder, boolean firstSelection) {
        this.builder = builder;
        this.firstSelection = firstSelection;
    }

    /**
     * Starting fields a and then b on a fresh block writes "a,b".
     */
    public void startField(String name) {
        if (firstSelection) {
            firstSelection = false;
        } else {
            builder.append(',');
        }
        builder.append(name);
    }

    /**
     * Writes "name:"; the caller writes the value.
     */
    public void addArgument(String name) {
        // For example, addArgument("first"), then the caller's value 10, then addArgument("after")
        // writes "(first:10,after:".
        if (firstArgument) {
            firstArgument = false;
            builder.append('(');
        } else {
            builder.append(',');
        }
        builder.append(name).append(':');
    }

    /**
     * Writes the value as a GraphQL string literal, escaping quotes, backslashes and control
     * characters.
     */
    public static void appendQuotedString(StringBuilder builder, String value) {
        // For example, the text say "hi" followed by a newline is written as "say \"hi\"\n",
        // including the surrounding quotes; a null value throws NullPointerException at length().
        builder.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    builder.append('\\').append(c);
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        builder.append('"');
    }
}
