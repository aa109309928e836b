/*
 * Contract for scalar multiplication: it takes a CurvePoint and a BigInteger k and returns the
 * resulting point.
 */
package curves;

import java.math.BigInteger;

/**
 * Multiplies a curve point by a scalar.
 */
public interface PointMultiplier {
    CurvePoint multiply(CurvePoint point, BigInteger k);
}
