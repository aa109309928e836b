/*
 * Gates Android logging by the threshold c, which callers can lower at any time.
 */
package androidx.compose.ui.input.key;

import android.util.Log;

/**
 * The app's call log: c is the lowest level logged (a Log level; by default only ASSERT). S logs
 * a verbose message under the "AppCenter" tag; r, T and x log a debug, warning and error
 * message under the given tag.
 */
public final class c_2 {
    /**
     * Android levels rise from VERBOSE at 2 to ASSERT at 7, so by default r, T and x log nothing.
     * With c set to WARN, T and x log but r does not.
     */
    public static int c = Log.ASSERT;

    public static void S(String message) {
        // S logs whatever the value of c.
        Log.v("AppCenter", message);
    }

    public static void r(String tag, String message) {
        if (c <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void T(String tag, String message) {
        if (c <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public static void x(String tag, String message) {
        if (c <= Log.ERROR) {
            Log.e(tag, message);
        }
    }
}
