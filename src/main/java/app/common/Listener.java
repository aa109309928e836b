/*
 * Holds one immutable int kind, fixed at construction, and nothing else.
 */
package app.common;

/**
 * A shared listener instance picked by kind.
 */
public final class Listener {
    public final int kind;

    public Listener(int kind) {
        this.kind = kind;
    }
}
