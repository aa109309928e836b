/*
 * Holds the client's key, fixed at construction.
 */
package realtime;

/**
 * A realtime messaging client, known by its key.
 */
public final class RealtimeClient {
    public final String key;

    public RealtimeClient(String key) {
        this.key = key;
    }
}
