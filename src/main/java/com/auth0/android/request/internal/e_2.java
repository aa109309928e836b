/*
 * Collects headers in a map, where a repeated name replaces the value; o returns this for
 * chaining.
 */
package com.auth0.android.request.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * A request being built; o() adds a header.
 */
public final class e_2 {
    public final Map<String, String> headers = new HashMap<>();

    public e_2 o(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
