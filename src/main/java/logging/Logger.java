/*
 * The class has two roles. The static log, info and verbose methods write straight to the Android
 * log at debug, info and verbose level. getInstance hands every caller the same lazily created
 * Logger, and that Logger's instance log can also keep messages in trace.
 */
package logging;

import android.util.Log;

/**
 * The sign-in library's log: each message goes to the Android log under its tag.
 */
public final class Logger {
    public static void log(String tag, String correlationId, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    private static Logger instance;
    public final java.util.List<String> trace = new java.util.ArrayList<>();

    /** The reader's trace log, one for the app. */
    public static synchronized Logger getInstance(Object context, String name) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public static void log(String message) {
        Log.d("Logger", message);
    }

    /** Logs the message and, when keep is set, keeps it in the trace. */
    public synchronized void log(String message, boolean keep) {
        Log.d("Logger", message);
        if (keep) {
            trace.add(message);
        }
    }
}
