/*
 * Defers a Supplier until the first get and then keeps its result.
 */
package provider;

import java.util.function.Supplier;

/**
 * Makes its value on the first get() and gives the same one after.
 */
public final class LazyProvider {
    private final Supplier<Object> factory;
    private Object value;

    public LazyProvider(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        // get is synchronized, so concurrent first calls run the factory once. A null result is
        // not kept, and the factory then runs again on the next call.
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
