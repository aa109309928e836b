/*
 * The secret exponent and the group are final, and x is stored as given with no range check.
 */
package params;

import java.math.BigInteger;

/**
 * A private key: the secret exponent x.
 */
public final class DsaPrivateKeyParameters extends DsaKeyParameters {
    public final BigInteger secret;

    public DsaPrivateKeyParameters(BigInteger secret, DsaParameters parameters) {
        super(parameters);
        this.secret = secret;
    }
}
