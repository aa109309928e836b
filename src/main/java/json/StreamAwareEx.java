package json;

/**
 * Marks a type that writes itself as JSON; the writers pick their writer by it.
 */
public interface StreamAwareEx {
}
