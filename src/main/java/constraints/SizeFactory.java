/*
 * Encodes four bounds into one long by OR-ing four 16-bit fields, so each stored value must fit in
 * 0..65535, and an oversized value throws IllegalArgumentException.
 */
package constraints;

/**
 * Packs layout constraints into a long: 16 bits each for the minimum width, the maximum width,
 * the minimum height and the maximum height (low to high). A maximum is stored plus one, with 0
 * for Integer.MAX_VALUE (no bound).
 */
public final class SizeFactory {
    public static final int MASK = 0xFFFF;

    public static long packConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // Example: (10, 100, 0, MAX_VALUE) stores 10, 101 << 16, 0 and 0, which gives 0x65000A.
        return field(minWidth, 0, false) | field(maxWidth, 16, true) | field(minHeight, 32, false) | field(maxHeight, 48, true);
    }

    private static long field(int value, int shift, boolean max) {
        if (max && value == Integer.MAX_VALUE) {
            return 0L;
        }
        // Adding one to maxima leaves 0 free to mean no bound, so a maximum of 0 is stored as 1
        // and the largest bounded maximum is 65534.
        final int stored = max ? value + 1 : value;
        if (stored > MASK) {
            throw new IllegalArgumentException("Can't represent a size of " + value + " in Constraints");
        }
        return ((long) stored) << shift;
    }
}
