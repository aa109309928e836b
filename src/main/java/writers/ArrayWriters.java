/*
 * Writes any array as a JSON array by reflection. The fourteen instances behave identically; they
 * are only distinct objects a caller can pick by element type.
 */
package writers;

import java.lang.reflect.Array;

import org.json.JSONObject;

/**
 * JSON array writers for primitive and boxed arrays: numbers and booleans as they are, chars as
 * strings, null elements as null.
 */
public final class ArrayWriters implements ObjectWriter {
    public static final ArrayWriters intArrays = new ArrayWriters();
    public static final ArrayWriters boxedIntArrays = new ArrayWriters();
    public static final ArrayWriters longArrays = new ArrayWriters();
    public static final ArrayWriters boxedLongArrays = new ArrayWriters();
    public static final ArrayWriters byteArrays = new ArrayWriters();
    public static final ArrayWriters boxedByteArrays = new ArrayWriters();
    public static final ArrayWriters charArrays = new ArrayWriters();
    public static final ArrayWriters boxedCharArrays = new ArrayWriters();
    public static final ArrayWriters floatArrays = new ArrayWriters();
    public static final ArrayWriters boxedFloatArrays = new ArrayWriters();
    public static final ArrayWriters doubleArrays = new ArrayWriters();
    public static final ArrayWriters boxedDoubleArrays = new ArrayWriters();
    public static final ArrayWriters booleanArrays = new ArrayWriters();
    public static final ArrayWriters boxedBooleanArrays = new ArrayWriters();

    @Override
    public void write(Object value, StringBuilder out) {
        // A null array writes the literal null, not an empty array.
        if (value == null) {
            out.append("null");
            return;
        }
        out.append('[');
        // Array.getLength throws IllegalArgumentException for a value that is not an array, and
        // the length is read again on each pass.
        for (int i = 0; i < Array.getLength(value); i++) {
            if (i > 0) {
                out.append(',');
            }
            final Object element = Array.get(value, i);
            // Characters are quoted and escaped by JSONObject.quote, and everything else goes
            // through String.valueOf unquoted. So Integer[]{1, null} writes [1,null], and
            // char[]{'a'} writes ["a"].
            out.append(element instanceof Character ? JSONObject.quote(element.toString()) : String.valueOf(element));
        }
        out.append(']');
    }
}
