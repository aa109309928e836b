/*
 * Wraps the library's Ed25519 public key so it can be passed wherever CipherParameters is
 * expected. The key is stored as given.
 */
package params;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;

/**
 * An Ed25519 public key, for verifying.
 */
public final class VerificationKeyParams implements CipherParameters {
    public final Ed25519PublicKeyParameters key;

    public VerificationKeyParams(Ed25519PublicKeyParameters key) {
        this.key = key;
    }
}
