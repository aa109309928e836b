/*
 * Ties a recomposable scope to its composer, which is final and never changes.
 */
package androidx.compose.runtime;

/**
 * A scope that can be composed again, owned by its composer.
 */
public final class u1_2 {
    public final Composer owner;

    public u1_2(Composer owner) {
        this.owner = owner;
    }
}
