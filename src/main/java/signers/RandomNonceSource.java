/*
 * Adapts BouncyCastle's RandomDSAKCalculator to NonceSource and supports only the random mode.
 */
package signers;

import org.bouncycastle.crypto.signers.RandomDSAKCalculator;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Random nonces in [1, n - 1].
 */
public final class RandomNonceSource implements NonceSource {
    private final RandomDSAKCalculator calculator = new RandomDSAKCalculator();

    @Override
    public boolean isDeterministic() {
        // Reports false so that callers use initRandom; initDeterministic always throws
        // IllegalStateException.
        return false;
    }

    @Override
    public void initDeterministic(BigInteger n, BigInteger d, byte[] message) {
        throw new IllegalStateException("Operation not supported");
    }

    @Override
    public void initRandom(BigInteger n, SecureRandom random) {
        // n is handed straight to the calculator as the bound for the values that nextNonce draws.
        calculator.init(n, random);
    }

    @Override
    public BigInteger nextNonce() {
        return calculator.nextK();
    }
}
