/*
 * Appends to a caller's StringBuilder rather than returning a string.
 */
package writers;

/**
 * Writes one value as JSON text.
 */
public interface ObjectWriter {
    void write(Object value, StringBuilder out);
}
