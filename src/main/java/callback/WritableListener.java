/*
 * One-method listener implemented by whatever waits to write more.
 */
package callback;

/**
 * Told when a sink can take more data.
 */
public interface WritableListener {
    void y0();
}
