/*
 * Turns a failure into a log message, falling back to its cause.
 */
package app.errors;

/**
 * Text of a failure for the log.
 */
public final class ErrorText {
    private ErrorText() {
    }

    /**
     * The failure's message, or its cause's when it has none; "" when neither has one.
     */
    public static String describe(Throwable throwable) {
        // Example: a failure with no message and a cause with message "timeout" gives "timeout".
        // Only one level of cause is checked, and a null throwable throws.
        if (throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        Throwable cause = throwable.getCause();
        return cause != null && cause.getMessage() != null ? cause.getMessage() : "";
    }
}
