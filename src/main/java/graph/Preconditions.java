/*
 * Static guards that throw on bad input and otherwise return the value unchanged, so a check can
 * wrap an assignment.
 */
package graph;

import android.text.TextUtils;

/**
 * Argument checks of the graph client's settings; each takes the value first, then the message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Null or "" fails.
     */
    public static String checkNotEmpty(String value, String message) {
        // TextUtils.isEmpty treats null and a zero-length string alike, so whitespace-only text
        // such as " " passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
