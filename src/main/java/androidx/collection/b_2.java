package androidx.collection;

/**
 * A map of few entries, kept in arrays.
 */
public class b_2 extends ArrayMap {
}
