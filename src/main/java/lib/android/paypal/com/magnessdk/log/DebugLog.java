/*
 * Writes tagged messages to Android's Log only when the magnes.debug.mode system property enabled
 * debugging when the class was loaded.
 */
package lib.android.paypal.com.magnessdk.log;

import android.util.Log;

public abstract class DebugLog {

    /**
     * Read once; Boolean.valueOf accepts only "true" in any letter case, so a missing or different
     * value leaves logging off.
     */
    public static final boolean isDebugMode = Boolean.valueOf(System.getProperty("magnes.debug.mode",
            Boolean.FALSE.toString()));

    public static void logMessage(String type, int severity, Class<?> clazz) {
        if (isDebugMode) {
            // Severity picks the level: 0 debug, 1 info, 2 warning, 3 error; any other number logs
            // nothing.
            switch (severity) {
                case 0:
                    Log.d(clazz.getSimpleName(), "****MAGNES DEBUGGING MESSAGE**** : " + type);
                    break;
                case 1:
                    Log.i(clazz.getSimpleName(), "****MAGNES DEBUGGING MESSAGE**** : " + type);
                    break;
                case 2:
                    Log.w(clazz.getSimpleName(), "****MAGNES DEBUGGING MESSAGE**** : " + type);
                    break;
                case 3:
                    if (isDebugMode) {
                        Log.e(clazz.getSimpleName(), "****MAGNES DEBUGGING MESSAGE**** : " + type);
                        break;
                    }
                    break;
            }
        }
    }

    public static void logException(Class<?> clazz, Throwable th) {
        if (isDebugMode && isDebugMode) {
            // Logs at error level with the throwable's message and stack trace, tagged by the
            // class's simple name.
            Log.e(clazz.getSimpleName(), "****MAGNES DEBUGGING MESSAGE**** : " + th.getMessage(), th);
        }
    }
}
