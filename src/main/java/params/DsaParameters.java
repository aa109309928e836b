/*
 * modulus, order and generator are p, q and a. None of them is validated here, so callers must
 * supply a consistent group.
 */
package params;

import java.math.BigInteger;

/**
 * The group of a discrete-log signature: the prime modulus p, the prime order q of the subgroup
 * and its generator a.
 */
public final class DsaParameters {
    public final BigInteger modulus;
    public final BigInteger order;
    public final BigInteger generator;

    public DsaParameters(BigInteger modulus, BigInteger order, BigInteger generator) {
        this.modulus = modulus;
        this.order = order;
        this.generator = generator;
    }
}
