/*
 * All callers share instance. error logs under the fixed tag AppLogger and writes a null msg as
 * the text null.
 */
package logging;

import android.util.Log;

/**
 * The app's error log.
 */
public final class AppLogger {
    public static final AppLogger instance = new AppLogger();

    public void error(String msg) {
        Log.e("AppLogger", String.valueOf(msg));
    }
}
