/*
 * The single method, execute, takes no arguments and returns nothing.
 */
package lifecycle;

/**
 * A lifecycle step waiting for the delegate to exist.
 */
public interface DeferredAction {
    void execute();
}
