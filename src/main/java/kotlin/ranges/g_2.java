/*
 * Read-only range contract: getStart and d give the bounds, c tests membership and isEmpty tests
 * emptiness.
 */
package kotlin.ranges;

/**
 * A range of comparable values that holds both its bounds.
 */
public interface g_2 {
    // whether the value lies within the range
    boolean c(Comparable value);

    // the end, included in the range
    Comparable d();

    Comparable getStart();

    boolean isEmpty();
}
