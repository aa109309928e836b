/*
 * Holds the per-event tags in a ConcurrentHashMap, which rejects null keys and values, alongside
 * the options.
 */
package io.sentry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data added to every event: its tags (h), under the reporter's options (k).
 */
public final class c1_2 {
    public final Map<String, String> h = new ConcurrentHashMap<>();
    public final SentryOptions k;

    public c1_2(SentryOptions options) {
        this.k = options;
    }

    /**
     * A copy with the same options and its own copy of the tags.
     */
    public c1_2(c1_2 scope) {
        // The options are shared by reference and only the tag map is duplicated, so tags set on
        // the copy stay local to it.
        this.k = scope.k;
        this.h.putAll(scope.h);
    }
}
