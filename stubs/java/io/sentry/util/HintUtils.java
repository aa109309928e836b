// Stands in for the Sentry SDK's hint helpers (io.sentry:sentry), which this build does not have.
package io.sentry.util;

/**
 * What runs when a hint is not of the type a step looks for.
 */
public final class HintUtils {
    /**
     * The fallback that ignores a hint of another type.
     */
    public static void a(Object hint, Class type) {
    }

    /**
     * The consumer that ignores the hint it gets.
     */
    public static void d(Object hint) {
    }
}
