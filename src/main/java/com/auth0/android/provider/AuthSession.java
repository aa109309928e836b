/*
 * Sign-in step callback bound to one credentials processor: a success installs the received object
 * as the processor's signature verifier, and a failure is wrapped and reported to the processor's
 * callback.
 */
package com.auth0.android.provider;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;

import callback.ResultCallback;

/**
 * One sign-in in progress: the credentials already held and the processor of the new ones. It
 * receives the signature verifier once the public key of the token has been found.
 */
public final class AuthSession implements ResultCallback {
    public final CredentialsProcessor processor;
    public final Object previousCredentials;

    public AuthSession(CredentialsProcessor processor, Object previousCredentials) {
        this.processor = processor;
        this.previousCredentials = previousCredentials;
    }

    @Override
    public void onSuccess(Object verifier) {
        // The object must be a SignatureVerifier, or this throws ClassCastException.
        processor.verifier = (SignatureVerifier) verifier;
    }

    @Override
    public void onFailure(Auth0Exception error) {
        processor.callback.a(new AuthenticationException("Could not verify the ID token", error));
    }
}
