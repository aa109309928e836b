/*
 * Keeps its own reference to the key in parameters, next to the one in ParametersWithIV.
 */
package params;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * A key with an initialisation vector; parameters is the key.
 */
public final class IvParams extends ParametersWithIV {
    public final CipherParameters parameters;

    public IvParams(CipherParameters parameters, byte[] iv) {
        // The short form uses the whole array, so a 16-byte iv becomes off 0 and len 16. A null iv
        // throws at iv.length.
        this(parameters, iv, 0, iv.length);
    }

    public IvParams(CipherParameters parameters, byte[] iv, int off, int len) {
        super(parameters, iv, off, len);
        this.parameters = parameters;
    }
}
