/*
 * Stores a duration as an amount plus a TimeUnit and reports it in milliseconds.
 */
package graph;

import java.util.concurrent.TimeUnit;

/**
 * Cached query results are used until they are the given time old, then fetched again.
 */
public final class ExpiringCachePolicy extends CachePolicy {
    public final long expireTimeout;
    public final TimeUnit expireTimeUnit;

    public ExpiringCachePolicy(long expireTimeout, TimeUnit expireTimeUnit) {
        this.expireTimeout = expireTimeout;
        this.expireTimeUnit = expireTimeUnit;
    }

    @Override
    public long expireAfterMillis() {
        // For example, 5 and MINUTES give 300000; TimeUnit.toMillis saturates at Long.MAX_VALUE
        // instead of overflowing.
        return expireTimeUnit.toMillis(expireTimeout);
    }
}
