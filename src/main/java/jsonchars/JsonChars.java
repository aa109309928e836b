/*
 * Three separate static tests, with a private constructor so the class is never instantiated.
 */
package jsonchars;

/**
 * Character classes of JSON text, used to decide when a string must be quoted.
 */
public final class JsonChars {
    private JsonChars() {
    }

    /** Braces, brackets, comma, colon and both quote marks. */
    public static boolean isStructuralChar(char ch) {
        return ch == '{' || ch == '[' || ch == ',' || ch == '}' || ch == ']' || ch == ':' || ch == '\'' || ch == '"';
    }

    /** Control characters and the ranges written as escapes. */
    public static boolean isEscapableChar(char ch) {
        // Covers C0 controls up to U+001F, DEL and C1 controls from U+007F to U+009F, and U+2000
        // to U+20FF, a block that holds U+2028 and U+2029.
        return ch <= '\u001F' || (ch >= '\u007F' && ch <= '\u009F') || (ch >= '\u2000' && ch <= '\u20FF');
    }

    /** Words that would be read as a literal: null, true, false, NaN. */
    public static boolean isReservedWord(String s) {
        // The comparison is case-sensitive, so "Null" or "TRUE" do not count as reserved; a null s
        // throws.
        return s.equals("null") || s.equals("true") || s.equals("false") || s.equals("NaN");
    }
}
