// Stands in for Play services' object wrapper (com.google.android.gms:play-services-basement),
// which this build does not have.
package com.google.android.gms.dynamic;

import wrapping.WrappedObject;
import wrapping.WrappedObjectStub;

/**
 * Passes an object of this process across a binder by reference.
 */
public final class ObjectWrapper extends WrappedObjectStub {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static WrappedObject wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /**
     * The object behind a wrapper of this process; null for null.
     */
    public static Object unwrap(WrappedObject wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper) wrapper).wrapped;
        }
        // Play services instead reads the object through reflection from the wrapper's one
        // declared field before it fails.
        throw new IllegalArgumentException("not an object wrapper of this process");
    }
}
