/*
 * E.g. 7 is 100(-1) in NAF: 3·7 = 10101, xor 00111 gives 10010, two set bits, so the weight is 2.
 */
package weights;

import java.math.BigInteger;

/**
 * The number of nonzero digits of a number's non-adjacent form.
 */
public final class NafWeight {

    private NafWeight() {
    }

    public static int of(BigInteger k) {
        if (k.signum() == 0) {
            return 0;
        }
        // The NAF's nonzero digits sit where 3k and k differ.
        return k.shiftLeft(1).add(k).xor(k).bitCount();
    }
}
