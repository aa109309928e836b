/*
 * Checks the predicates j_2.a, j_2.c and j_2.b build from positive and even against expected truth
 * tables, and checks that the results still chain through Predicate's default methods.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.util.j_2;

import java.util.function.Predicate;

import org.junit.Test;

public class CombinedPredicatesTest {
    private final Predicate positive = x -> (Integer) x > 0;
    private final Predicate even = x -> (Integer) x % 2 == 0;

    @Test
    public void andOrNegateGiveTheTruthTable() {
        Predicate and = j_2.a(positive, even);
        Predicate or = j_2.c(positive, even);
        Predicate not = j_2.b(positive);
        // 2: both hold, 1: only positive, -2: only even, -1: neither
        int[] values = {2, 1, -2, -1};
        // Expected rows line up with values: value 1 is positive only, so and is false, or is true
        // and not is false.
        boolean[] ands = {true, false, false, false};
        boolean[] ors = {true, true, true, false};
        boolean[] nots = {false, false, true, true};
        for (int i = 0; i < values.length; i++) {
            assertEquals("and " + values[i], ands[i], and.test(values[i]));
            assertEquals("or " + values[i], ors[i], or.test(values[i]));
            assertEquals("not " + values[i], nots[i], not.test(values[i]));
            // the combined predicate's own chaining: (positive and even) or positive, not (positive or even)
            assertEquals(ands[i] || !nots[i], and.or(positive).test(values[i]));
            assertEquals(!ors[i], or.negate().test(values[i]));
            assertEquals(ors[i] && ands[i], or.and(and).test(values[i]));
        }
    }

    @Test
    public void shortCircuitsAndMatchesEqualOrNull() {
        // Throws if it is ever tested, so a passing assertion shows the second predicate was
        // skipped.
        Predicate failing = x -> {
            throw new AssertionError("second predicate tested");
        };
        assertFalse(j_2.a(positive, failing).test(-1));
        assertTrue(j_2.c(positive, failing).test(1));
        // g is expected to compare by equality with null handled: null matches only null.
        assertTrue(j_2.g("a").test("a"));
        assertFalse(j_2.g("a").test(null));
        assertTrue(j_2.g(null).test(null));
        assertFalse(j_2.g(null).test("a"));
    }
}
