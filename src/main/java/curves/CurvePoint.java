/*
 * Affine point arithmetic on a short Weierstrass curve: add and twice compute a slope, then
 * withSlope derives the resulting point, while negate flips y. Every operation returns a new point
 * with its coordinates reduced mod p. The point with null coordinates is infinity, which add
 * treats as the identity. Each point builds its own Curve from p, a and b.
 */
package curves;

import java.math.BigInteger;

/**
 * A point of the curve y^2 = x^3 + a*x + b over the prime field of p, in affine coordinates, or
 * the point at infinity (affineX and affineY null).
 */
public final class CurvePoint {
    public final BigInteger p;
    public final BigInteger a;
    public final BigInteger b;
    public final FieldElement affineX;
    public final FieldElement affineY;
    public final Curve curve;

    public CurvePoint(BigInteger p, BigInteger a, BigInteger b, BigInteger x, BigInteger y) {
        this.p = p;
        this.a = a;
        this.b = b;
        // Callers must supply a point that lies on the curve; the constructor only reduces the
        // coordinates mod p, so -1 becomes p-1.
        this.affineX = x != null ? new FieldElement(x.mod(p), p) : null;
        this.affineY = y != null ? new FieldElement(y.mod(p), p) : null;
        this.curve = new Curve(p, a, b);
    }

    /**
     * The Z coordinate: 1, since points are affine.
     */
    public FieldElement zCoordinate() {
        return new FieldElement(BigInteger.ONE, p);
    }

    public CurvePoint infinity() {
        return new CurvePoint(p, a, b, null, null);
    }

    public boolean isInfinity() {
        return affineX == null;
    }

    /**
     * Affine points are always normalized.
     */
    public CurvePoint normalize() {
        return this;
    }

    /**
     * Reading a coordinate needs a normalized point other than infinity.
     */
    public void checkNormalized() {
        if (isInfinity()) {
            throw new IllegalStateException("point not in normal form");
        }
    }

    public CurvePoint negate() {
        // The constructor reduces the negated y mod p, so y becomes p - y.
        return isInfinity() ? this : new CurvePoint(p, a, b, affineX.value, affineY.value.negate());
    }

    public CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        BigInteger x1 = affineX.value;
        BigInteger y1 = affineY.value;
        BigInteger x2 = other.affineX.value;
        BigInteger y2 = other.affineY.value;
        // Equal x means the points are either equal (so double) or mirror images (so the sum is
        // infinity); without this check x2 - x1 would be 0 and modInverse would throw.
        if (x1.equals(x2)) {
            return y1.equals(y2) ? twice() : infinity();
        }
        // The chord slope (y2 - y1)/(x2 - x1) mod p; for a prime p the inverse exists because the
        // two x values differ.
        BigInteger slope = y2.subtract(y1).multiply(x2.subtract(x1).modInverse(p)).mod(p);
        return withSlope(slope, x1, y1, x2);
    }

    public CurvePoint twice() {
        // A y of 0 gives a vertical tangent, so the double is infinity; the check also avoids
        // inverting 2y = 0.
        if (isInfinity() || affineY.value.signum() == 0) {
            return infinity();
        }
        BigInteger x1 = affineX.value;
        BigInteger y1 = affineY.value;
        // The tangent slope is (3x^2 + a)/(2y) mod p.
        BigInteger slope = x1.pow(2).multiply(BigInteger.valueOf(3)).add(a)
                .multiply(y1.shiftLeft(1).modInverse(p)).mod(p);
        return withSlope(slope, x1, y1, x1);
    }

    private CurvePoint withSlope(BigInteger slope, BigInteger x1, BigInteger y1, BigInteger x2) {
        // x3 = s^2 - x1 - x2 and y3 = s(x1 - x3) - y1. On y^2 = x^3 + 2x + 3 mod 97, doubling (3,
        // 6) gives s = 29 * 12^-1 = 29 * 89 = 59, then x3 = 80 and y3 = 10.
        BigInteger x3 = slope.pow(2).subtract(x1).subtract(x2).mod(p);
        BigInteger y3 = slope.multiply(x1.subtract(x3)).subtract(y1).mod(p);
        return new CurvePoint(p, a, b, x3, y3);
    }
}
