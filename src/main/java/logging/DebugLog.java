/*
 * Static only: every line is logged at debug level under the fixed tag DebugLog.
 */
package logging;

import android.util.Log;

/**
 * The card reader's debug lines, written to the Android log.
 */
public final class DebugLog {
    public static void write(String message) {
        Log.d("DebugLog", message);
    }
}
