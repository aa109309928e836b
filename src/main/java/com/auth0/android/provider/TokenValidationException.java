/*
 * Carries only a message; the cause passed to the superclass is always null.
 */
package com.auth0.android.provider;

import com.auth0.android.Auth0Exception;

/**
 * An ID token failed a check: its form, its algorithm or its signature.
 */
public class TokenValidationException extends Auth0Exception {
    public TokenValidationException(String message) {
        super(message, null);
    }
}
