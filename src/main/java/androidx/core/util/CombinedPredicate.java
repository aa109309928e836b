/*
 * Holds two predicates and a mode. test passes both predicates and the argument to one of two
 * static j_2 helpers, chosen by mode. and, negate and or wrap this object through j_2.
 */
package androidx.core.util;

import java.util.function.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    // 0 combines with j_2.f (or), any other value with j_2.d (and)
    public final int mode;
    public final Predicate second;

    @Override
    public final Predicate and(Predicate predicate) {
        // Both branches make the same call, so mode does not change what and returns. The same
        // holds for negate and or.
        switch (this.mode) {
            case 0:
                return j_2.a(this, predicate);
            default:
                return j_2.a(this, predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                return j_2.b(this);
            default:
                return j_2.b(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.mode) {
            case 0:
                return j_2.c(this, predicate);
            default:
                return j_2.c(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                // first is always passed before second, and j_2.f or j_2.d decides how the two
                // results combine.
                return j_2.f(this.first, this.second, obj);
            default:
                return j_2.d(this.first, this.second, obj);
        }
    }

    /**
     * The int parameter becomes mode. The two predicates are stored as given, with no null check.
     */
    public CombinedPredicate(Predicate predicate, Predicate predicate2, int i) {
        this.mode = i;
        this.first = predicate;
        this.second = predicate2;
    }
}
