/*
 * Untyped one-argument function; apply may return null when it is used only for its side effect.
 */
package functions;

/**
 * Takes one value and gives back another (or null when it only acts on the value).
 */
public interface ObjectFunction {
    Object apply(Object input);
}
