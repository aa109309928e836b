/*
 * Immutable pair of options and scope; its copy constructor gives the new level an independent
 * scope.
 */
package io.sentry;

/**
 * One level of the scope stack: the options and the scope in force at that level.
 */
public final class p2_2 {
    public final SentryOptions options;
    public final c1_2 scope;

    public p2_2(SentryOptions options, c1_2 scope) {
        this.options = options;
        this.scope = scope;
    }

    /**
     * A copy with the same options and its own copy of the scope, so changes to one do not show
     * in the other.
     */
    public p2_2(p2_2 item) {
        this.options = item.options;
        // The options are shared, while the scope goes through c1_2's copy constructor, which
        // gives the new level its own tag map.
        this.scope = new c1_2(item.scope);
    }
}
