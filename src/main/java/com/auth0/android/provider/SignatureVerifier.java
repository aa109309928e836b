/*
 * Base for signature checkers: subclasses verify the three token parts, and callers check the
 * algorithms list before calling verify.
 */
package com.auth0.android.provider;

import java.util.List;

/**
 * Checks the signature of an ID token split into its header, payload and signature parts.
 * A verifier accepts only the algorithms it was made for.
 */
public abstract class SignatureVerifier {
    /**
     * Held as given, not copied.
     */
    public final List<String> algorithms;

    public SignatureVerifier(List<String> algorithms) {
        this.algorithms = algorithms;
    }

    /**
     * @throws TokenValidationException when the signature does not match
     */
    public abstract void verify(String[] chunks);
}
