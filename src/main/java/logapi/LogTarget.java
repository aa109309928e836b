/*
 * The interface declares only signatures. j takes varargs, so each call allocates an args array,
 * and getName gives the target's name.
 */
package logapi;

/**
 * A named logger: b, o and p log a message, j a message with arguments, error one with a
 * failure; l says whether logging is on.
 */
public interface LogTarget {
    void b(String message);

    void error(String message, Throwable t);

    String getName();

    void j(String format, Object... args);

    boolean l();

    void o(String message);

    void p(String message);
}
