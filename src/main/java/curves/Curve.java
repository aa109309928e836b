/*
 * Stores the field prime and the curve coefficients, and checks or wraps field elements; for this
 * constructor the cofactor is always null and the coordinate system always 0.
 */
package curves;

import java.math.BigInteger;

/**
 * The curve y^2 = x^3 + a*x + b over the prime field of p. Points are kept in affine coordinates
 * (coordinate system 0); cofactor is null when unknown.
 */
public final class Curve {
    public final BigInteger p;
    public final BigInteger a;
    public final BigInteger b;
    public final BigInteger cofactor;
    public final int coordinateSystem;

    public Curve(BigInteger p, BigInteger a, BigInteger b) {
        this.p = p;
        this.a = a;
        this.b = b;
        this.cofactor = null;
        this.coordinateSystem = 0;
    }

    public boolean isValidFieldElement(BigInteger x) {
        // Valid means 0 <= x < p; null returns false instead of throwing.
        return x != null && x.signum() >= 0 && x.compareTo(p) < 0;
    }

    public FieldElement toFieldElement(BigInteger x) {
        // This method does no range check of its own; pass a value that isValidFieldElement
        // accepts.
        return new FieldElement(x, p);
    }
}
