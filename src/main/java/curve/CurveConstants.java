/*
 * Interface constants are implicitly public static final and can be used unqualified by any
 * implementing class; ZERO and ONE alias BigInteger's own constants.
 */
package curve;

import java.math.BigInteger;

/**
 * The constants of curve arithmetic.
 */
public interface CurveConstants {
    BigInteger ZERO = BigInteger.ZERO;
    BigInteger ONE = BigInteger.ONE;
    /** Cofactors up to this allow comparing x without normalizing the point. */
    BigInteger COFACTOR_LIMIT = BigInteger.valueOf(8);
}
