/*
 * Four 16-bit-spaced fields share the long, at shifts 0, 16, 32 and 48: min width, max width, min
 * height and max height. Each is cut out with SizeFactory.MASK.
 */
package measure;

import constraints.SizeFactory;

/**
 * Reads the bounds out of constraints packed by {@link SizeFactory}.
 */
public final class SizeAccessor {
    public static int getMinWidth(long constraints) {
        return (int) (constraints & SizeFactory.MASK);
    }

    public static int getMaxWidth(long constraints) {
        return max(constraints >>> 16);
    }

    public static int getMinHeight(long constraints) {
        return (int) ((constraints >>> 32) & SizeFactory.MASK);
    }

    public static int getMaxHeight(long constraints) {
        return max(constraints >>> 48);
    }

    /**
     * A stored 0 means no bound and gives Integer.MAX_VALUE. Any other stored value is one more
     * than the bound, so 101 gives 100.
     */
    private static int max(long field) {
        final int stored = (int) (field & SizeFactory.MASK);
        return stored == 0 ? Integer.MAX_VALUE : stored - 1;
    }
}
