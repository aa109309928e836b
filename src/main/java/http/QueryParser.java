/*
 * Thin pass-through to Multimap.parse that also exposes AndroidAsync's query decoder as a default
 * callers may pass in.
 */
package http;

import com.koushikdutta.async.http.Multimap;

/**
 * Splits query and form text into name/value pairs (AndroidAsync's Multimap).
 */
public final class QueryParser {
    public static final Multimap.StringDecoder decoder = Multimap.QUERY_DECODER;

    public static Multimap parse(String value, String delimiter, boolean unquote, Multimap.StringDecoder decoder) {
        return Multimap.parse(value, delimiter, unquote, decoder);
    }
}
