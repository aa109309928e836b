/*
 * Untyped three-argument function: invoke takes three Objects and returns an Object.
 */
package function;

/**
 * A function of three arguments.
 */
public interface TriFunction {
    Object invoke(Object first, Object second, Object third);
}
