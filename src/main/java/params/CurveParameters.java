/*
 * Both values are final and kept as given. Nothing here checks that order matches generator.
 */
package params;

import curves.CurvePoint;

import java.math.BigInteger;

/**
 * A curve's domain: the generator point and its order.
 */
public final class CurveParameters {
    public final CurvePoint generator;
    public final BigInteger order;

    public CurveParameters(CurvePoint generator, BigInteger order) {
        this.generator = generator;
        this.order = order;
    }
}
