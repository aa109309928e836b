/*
 * Static-only helper; verify throws a message-less NullPointerException on null and returns
 * otherwise.
 */
package checks;

/**
 * Argument checks.
 */
public final class Guards {
    private Guards() {
    }

    /**
     * Throws NullPointerException when the value is null.
     */
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
