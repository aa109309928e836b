/*
 * Example: p = 23, a = 5 and x = 6 give y = 5^6 mod 23 = 15625 mod 23 = 8.
 */
package params;

import java.math.BigInteger;

/**
 * A public key: y = a^x mod p for the secret exponent x.
 */
public final class DsaPublicKeyParameters extends DsaKeyParameters {
    public final BigInteger publicValue;

    public DsaPublicKeyParameters(BigInteger publicValue, DsaParameters parameters) {
        super(parameters);
        this.publicValue = publicValue;
    }
}
