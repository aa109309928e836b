/*
 * Static helpers that throw NullPointerException with descriptive messages and trim the helper's
 * own frames from the trace, plus a null-safe equality test and an Executor-to-Scheduler adapter.
 */
package checks;

import java.util.concurrent.Executor;

import graph.Scheduler;

/**
 * Null checks with messages that name what was null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static String buildNullMessage(String name) {
        return name + " must not be null";
    }

    /**
     * Drops the stack frames of the class named, and those above them, so the trace starts at the
     * caller of the check.
     */
    public static <T extends Throwable> T sanitizeStackTrace(String className, T throwable) {
        final StackTraceElement[] trace = throwable.getStackTrace();
        // Index of the last frame from the class; -1 when none, so the whole trace is kept.
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            // The last match counts, not the first, so nested calls inside the class are all
            // dropped.
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        // For a 10-frame trace whose last match is index 2, 7 frames remain, starting from index
        // 3.
        final StackTraceElement[] kept = new StackTraceElement[trace.length - last - 1];
        System.arraycopy(trace, last + 1, kept, 0, kept.length);
        throwable.setStackTrace(kept);
        return throwable;
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            // The exception is built here, so its first frames are this class's and get dropped.
            throw sanitizeStackTrace(NullChecks.class.getName(), new NullPointerException(buildNullMessage(name)));
        }
    }

    /**
     * A parameter that must not be null; the message names it.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw sanitizeStackTrace(NullChecks.class.getName(), new NullPointerException("Parameter specified as non-null is null: " + name));
        }
    }

    /**
     * A value returned by platform code that must not be null; the message names the expression.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw sanitizeStackTrace(NullChecks.class.getName(), new NullPointerException(expression + " must not be null"));
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw sanitizeStackTrace(NullChecks.class.getName(), new NullPointerException());
        }
    }

    /**
     * Whether the two are both null or equal.
     */
    public static boolean areEqual(Object first, Object second) {
        // Example: areEqual(null, null) is true; areEqual("a", null) relies on String.equals,
        // which returns false for null.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * A scheduler that runs each task on the executor.
     */
    public static Scheduler toScheduler(final Executor executor) {
        // Each schedule call hands the task straight to the executor, which decides the thread.
        return new Scheduler() {
            @Override
            public void schedule(Runnable task) {
                executor.execute(task);
            }
        };
    }
}
