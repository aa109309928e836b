package graph;

/**
 * How long the graph client may answer a query from the results it already has.
 */
public abstract class CachePolicy {

    /**
     * Milliseconds a cached result stays usable; 0 turns the cache off.
     */
    public abstract long expireAfterMillis();
}
