/*
 * Wraps the library's Ed25519 private key so it can be passed wherever CipherParameters is
 * expected. The key is stored as given.
 */
package params;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;

/**
 * An Ed25519 private key, for signing.
 */
public final class SigningKeyParams implements CipherParameters {
    public final Ed25519PrivateKeyParameters key;

    public SigningKeyParams(Ed25519PrivateKeyParameters key) {
        this.key = key;
    }
}
