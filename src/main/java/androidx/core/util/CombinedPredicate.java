package androidx.core.util;

/**
 * Joins two predicates into one; mode 0 means OR, any other mode means AND.
 */
public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    // 0 combines with Predicates.testOr, any other value with Predicates.testAnd
    public final int mode;
    public final Predicate second;

    @Override
    public final Predicate and(Predicate predicate) {
        // Both branches are the same, so chaining wraps this whole combined predicate whatever its
        // mode.
        switch (this.mode) {
            case 0:
                return Predicates.and(this, predicate);
            default:
                return Predicates.and(this, predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                return Predicates.negate(this);
            default:
                return Predicates.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.mode) {
            case 0:
                return Predicates.or(this, predicate);
            default:
                return Predicates.or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                // first is always passed before second, and testOr or testAnd decides how the two
                // results combine.
                return Predicates.testOr(this.first, this.second, obj);
            default:
                return Predicates.testAnd(this.first, this.second, obj);
        }
    }

    /**
     * mode is stored as given, with no range check.
     */
    public CombinedPredicate(Predicate predicate, Predicate predicate2, int i) {
        this.mode = i;
        this.first = predicate;
        this.second = predicate2;
    }
}
