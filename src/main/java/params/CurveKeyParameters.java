/*
 * Base of the private and public curve keys. Both keep the same CurveParameters reference, fixed
 * at construction.
 */
package params;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A key on a curve, with the curve's domain.
 */
public abstract class CurveKeyParameters implements CipherParameters {
    public final CurveParameters parameters;

    protected CurveKeyParameters(CurveParameters parameters) {
        this.parameters = parameters;
    }
}
