/*
 * Immutable pair of an int kind and an untyped target, both fixed at construction.
 */
package handlers;

/**
 * Passes a connection's end on to target; kind picks how.
 */
public final class CallbackAdapter {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
