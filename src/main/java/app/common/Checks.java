/*
 * Holds one static null check for queued entries. The private constructor prevents instances.
 */
package app.common;

/**
 * Checks on queued entries.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Throws NullPointerException for a null entry.
     */
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException("null entry");
        }
    }
}
