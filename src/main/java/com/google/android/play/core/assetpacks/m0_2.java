/*
 * Stateless static helpers of three kinds: copying into and filling a Bundle, computing p*a + q*b
 * on a curve, and encoding a BER-TLV length field. The private constructor blocks instantiation,
 * so each method works only on its arguments.
 */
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
     * Copies every entry of one bundle into another; a null on either side copies nothing.
     */
    public static void P(android.os.Bundle from, android.os.Bundle to) {
        if (from != null && to != null) {
            // putAll overwrites any key already in the target with the source's value.
            to.putAll(from);
        }
    }

    /**
     * Puts a parcelable under the key.
     */
    public static void S(android.os.Bundle bundle, String key, android.os.Parcelable value) {
        // A null value is stored under the key like any other.
        bundle.putParcelable(key, value);
    }

    /**
     * p*a + q*b.
     */
    public static CurvePoint G(CurvePoint p, BigInteger a, CurvePoint q, BigInteger b) {
        // Each product runs a full double-and-add of its own, and the two results are then added.
        BasicMultiplier multiplier = new BasicMultiplier(0);
        return multiplier.multiply(p, a).add(multiplier.multiply(q, b));
    }

    /**
     * The BER-TLV length field, as hex, for a value of the given number of bytes.
     */
    public static String n(int length) {
        // Short form, one byte: 100 gives "64".
        if (length < 128) {
            return String.format("%02X", length);
        }
        if (length < 256) {
            // Long form with one length byte after 0x81: 200 gives "81C8".
            return String.format("81%02X", length);
        }
        // Long form with two length bytes after 0x82: 300 gives "82012C".
        return String.format("82%04X", length);
    }
}
