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
}
