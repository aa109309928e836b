package params;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Parameters that come with the input of an algorithm rather than with its key.
 */
public final class InputParameters implements CipherParameters {
}
