/*
 * Joins prefix and the decimal int, e.g. ("id", -3) gives "id-3"; a null prefix gives "null"
 * first.
 */
package strings;

public final class StringConcat {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
