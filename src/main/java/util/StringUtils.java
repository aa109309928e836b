/*
 * Static cast helper with an explicit null check.
 */
package util;

import app.maps.fragment.ReadyCallback;

/**
 * Checks on queued entries.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The entry as a ready callback; a null or another kind of entry throws.
     */
    public static ReadyCallback requireCallback(Object entry) {
        if (entry == null) {
            throw new NullPointerException("null callback");
        }
        // An entry of any other class throws ClassCastException here rather than returning null.
        return (ReadyCallback) entry;
    }
}
