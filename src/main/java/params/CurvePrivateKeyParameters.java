/*
 * secret and the inherited domain are final. The scalar is stored as given, with no range check.
 */
package params;

import java.math.BigInteger;

/**
 * A private key: the secret scalar.
 */
public final class CurvePrivateKeyParameters extends CurveKeyParameters {
    public final BigInteger secret;

    public CurvePrivateKeyParameters(BigInteger secret, CurveParameters parameters) {
        super(parameters);
        this.secret = secret;
    }
}
