/*
 * Writes a value's toString verbatim, with no quoting or escaping, so that text must already be
 * valid JSON; null writes the literal null.
 */
package writers;

/**
 * Writes a value that renders itself as JSON (its toString); owner is the writer set it belongs
 * to, kind tells the two writers of a set apart.
 */
public final class AwareWriter implements ObjectWriter {
    public final Object owner;
    public final int kind;

    public AwareWriter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void write(Object value, StringBuilder out) {
        out.append(value == null ? "null" : value.toString());
    }
}
