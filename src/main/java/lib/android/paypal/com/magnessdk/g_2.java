/*
 * The static helpers build a tag with a prefix and log only when that tag is enabled. The instance
 * methods D and k are empty hooks that subclasses override.
 */
package lib.android.paypal.com.magnessdk;

import android.os.Build;
import android.util.Log;

/**
 * Base of the writers, and the log helpers of the event transport: each tag is prefixed with
 * "TRuntime.", and a message is logged only when that tag is loggable at its level.
 */
public class g_2 {
    /**
     * The tag the transport logs under; before API 26 tags are cut to the 23 characters Log
     * allows.
     */
    public static String t(String tag) {
        String loggingTag = "TRuntime." + tag;
        // A 15-character tag becomes 24 characters with the prefix and is cut to 23 characters.
        // From API 26 on, the whole tag is kept.
        if (Build.VERSION.SDK_INT < 26 && loggingTag.length() > 23) {
            return loggingTag.substring(0, 23);
        }
        return loggingTag;
    }

    /**
     * Logs message at debug level, with arg put into its %s.
     */
    public static void q(String tag, Object arg, String message) {
        String loggingTag = t(tag);
        // The check comes before formatting, so a tag that is off costs no String.format call.
        if (Log.isLoggable(loggingTag, Log.DEBUG)) {
            Log.d(loggingTag, String.format(message, arg));
        }
    }

    /**
     * Logs message and the failure at error level.
     */
    public static void r(String tag, String message, Throwable failure) {
        String loggingTag = t(tag);
        // The check and the log call use the same tag, because q and r both build their tag
        // through t.
        if (Log.isLoggable(loggingTag, Log.ERROR)) {
            Log.e(loggingTag, message, failure);
        }
    }

    /** Ends the writer's work; a writer that holds nothing does nothing. */
    public void D() {
    }

    /** Writes data; each writer sends it its own way, and this base sends nothing. */
    public void k(byte[] data) {
    }
}
