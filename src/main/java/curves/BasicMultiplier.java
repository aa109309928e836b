/*
 * Computes k*point using only the point's negate, infinity, twice and add; kind does not affect
 * the result.
 */
package curves;

import java.math.BigInteger;

/**
 * Multiplies by doubling and adding over the scalar's bits, most significant first; a negative
 * scalar multiplies the negated point.
 */
public final class BasicMultiplier implements PointMultiplier {
    public final int kind;

    public BasicMultiplier(int kind) {
        this.kind = kind;
    }

    @Override
    public CurvePoint multiply(CurvePoint point, BigInteger k) {
        if (k.signum() < 0) {
            return multiply(point.negate(), k.negate());
        }
        // Because the result starts at infinity, k = 0 (bitLength 0) skips the loop and returns
        // infinity.
        CurvePoint result = point.infinity();
        // For k = 5 (binary 101), the result goes infinity, P, 2P, 4P, then 4P+P = 5P; doubling
        // infinity stays infinity.
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            result = result.twice();
            if (k.testBit(i)) {
                result = result.add(point);
            }
        }
        return result;
    }
}
