/*
 * The constructor takes parameters first and random second. Both are kept as given, and nothing
 * checks either for null.
 */
package params;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Parameters with the random source to use with them.
 */
public final class RandomParameters implements CipherParameters {
    public final SecureRandom random;
    public final CipherParameters parameters;

    public RandomParameters(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }
}
