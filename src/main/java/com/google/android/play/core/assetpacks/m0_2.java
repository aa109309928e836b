package com.google.android.play.core.assetpacks;

import curves.BasicMultiplier;
import curves.CurvePoint;

import java.math.BigInteger;

/**
 * Curve arithmetic helpers.
 */
public final class m0_2 {

    private m0_2() {
    }

    /**
     * p*a + q*b.
     */
    public static CurvePoint G(CurvePoint p, BigInteger a, CurvePoint q, BigInteger b) {
        BasicMultiplier multiplier = new BasicMultiplier(0);
        return multiplier.multiply(p, a).add(multiplier.multiply(q, b));
    }
}
