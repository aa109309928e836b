/*
 * Static helpers that wrap a Provider in another Provider with extra behaviour.
 */
package di;

/**
 * Wraps providers of a dependency graph.
 */
public final class Providers {
    private Providers() {
    }

    /**
     * Asks the provider once, on the first provide(), and gives the same instance after.
     */
    public static Provider cached(Provider provider) {
        // A one-slot array acts both as a mutable holder the lambda can capture and as the lock;
        // each cached() call gets its own slot.
        Object[] instance = new Object[1];
        return () -> {
            synchronized (instance) {
                // A null result is not stored, so the provider is asked again on the next call.
                if (instance[0] == null) {
                    instance[0] = provider.provide();
                }
                return instance[0];
            }
        };
    }
}
