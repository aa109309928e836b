/*
 * A static logging switch for the card reader: every method checks level before writing to the
 * platform log. mark and flush together time a span. mark must run before flush; while markedAt is
 * still 0, flush writes nothing.
 */
package readerlog;

import android.util.Log;

/**
 * The card reader's log; level is how much it logs (0: nothing, 1: messages, 2: also traces).
 */
public final class CardLog {
    /**
     * Static and shared by all callers. It starts at 0, so nothing is logged until it is set.
     */
    public static int level;
    /**
     * When mark() was last called, for the time flush() reports.
     */
    public static long markedAt;

    private CardLog() {
    }

    public static void log(String tag, String message) {
        if (level > 0) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (level > 0) {
            Log.d(tag, message);
        }
    }

    public static void mark() {
        markedAt = System.currentTimeMillis();
    }

    /**
     * Logs how long it has been since mark().
     */
    public static void flush() {
        if (level > 0 && markedAt != 0) {
            Log.d("SDK", "elapsed " + (System.currentTimeMillis() - markedAt) + " ms");
        }
    }

    /**
     * Logs the method that called.
     */
    public static void trace() {
        if (level > 1) {
            // stack[0] is trace itself, so stack[1] is the method that called it.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 1) {
                Log.v("SDK", stack[1].getClassName() + "." + stack[1].getMethodName());
            }
        }
    }
}
