/*
 * Base of the discrete-log private and public keys. The final group is held by reference.
 */
package params;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A discrete-log key, with its group.
 */
public abstract class DsaKeyParameters implements CipherParameters {
    public final DsaParameters parameters;

    protected DsaKeyParameters(DsaParameters parameters) {
        this.parameters = parameters;
    }
}
