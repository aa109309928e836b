/*
 * Single-method converter that may fail with JSONException while it transforms its input.
 */
package functions;

import org.json.JSONException;

/**
 * Turns one value into another, e.g. a body's text into a JSONObject.
 */
public interface Transformer {
    Object transform(Object obj) throws JSONException;
}
