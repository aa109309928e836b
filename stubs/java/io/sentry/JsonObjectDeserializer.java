// Stands in for the Sentry SDK's JSON object reader (io.sentry:sentry), which this build does not
// have.
package io.sentry;

/**
 * Reads a JSON object of unknown shape into maps and lists.
 */
public final class JsonObjectDeserializer {
    /**
     * A new deserializer, for a lazily made one.
     */
    public static Object b() {
        return new JsonObjectDeserializer();
    }
}
