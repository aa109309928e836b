package androidx.core.util;

import java.util.Objects;
import java.util.function.Predicate;

public abstract class j_2 {
    // Logical AND of two predicates.
    public static Predicate a(Predicate predicate, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate(predicate, predicate2, 1);
    }

    // Negation of a non-null predicate.
    public static Predicate j(Predicate predicate) {
        // Uses the predicate's own negate, so any override of negate applies.
        Objects.requireNonNull(predicate);
        return predicate.negate();
    }

    // Logical OR of two predicates.
    public static Predicate c(Predicate predicate, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate(predicate, predicate2, 0);
    }

    /**
     * Short-circuits: the second predicate is not tested when the first returns false.
     */
    public static boolean d(Predicate predicate, Predicate predicate2, Object object) {
        return predicate.test(object) && predicate2.test(object);
    }

    /**
     * Short-circuits: the second predicate is not tested when the first returns true.
     */
    public static boolean f(Predicate predicate, Predicate predicate2, Object object) {
        return predicate.test(object) || predicate2.test(object);
    }

    /**
     * The first object must be non-null; g routes a null target away from here.
     */
    public static boolean i(Object object, Object object2) {
        return object.equals(object2);
    }

    // Predicate that inverts the given one.
    public static Predicate b(Predicate predicate) {
        return new i_2(1, predicate);
    }

    // Predicate that matches values equal to the given object, or null when it is null.
    public static Predicate g(Object object) {
        return object == null ? new h_2(0) : new i_2(0, object);
    }

    /**
     * Inverts the predicate's result for the same input.
     */
    public static boolean e(Predicate predicate, Object object) {
        return predicate.test(object) == false;
    }

    public static boolean h(Object object) {
        return object == null;
    }
}
