// Stands in for the Sentry SDK's null checks (io.sentry:sentry), which this build does not have.
package io.sentry.util;

public final class Objects {
    /**
     * Returns the object, or throws IllegalArgumentException with the message when it is null.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }
}
