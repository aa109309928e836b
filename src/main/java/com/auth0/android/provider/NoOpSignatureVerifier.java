/*
 * Passes the two algorithm names to the SignatureVerifier base; verify ignores the chunks it is
 * given and never throws.
 */
package com.auth0.android.provider;

import java.util.Arrays;

/**
 * {@link SignatureVerifier} for HS256 and RS256 tokens that performs no signature check.
 */
public final class NoOpSignatureVerifier extends SignatureVerifier {

    public NoOpSignatureVerifier() {
        super(Arrays.asList("HS256", "RS256"));
    }

    @Override
    public final void verify(String[] chunks) {
        // Every signature is accepted.
    }

}
