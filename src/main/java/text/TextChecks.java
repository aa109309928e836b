/*
 * Null-tolerant emptiness check; whitespace has length, so " " is not empty.
 */
package text;

public final class TextChecks {
    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
