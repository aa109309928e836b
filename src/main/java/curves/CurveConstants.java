/*
 * Shared BigInteger constants for zero and one, in a class that cannot be instantiated.
 */
package curves;

import java.math.BigInteger;

public final class CurveConstants {
    public static final BigInteger ZERO = BigInteger.ZERO;
    public static final BigInteger ONE = BigInteger.ONE;

    private CurveConstants() {
    }
}
