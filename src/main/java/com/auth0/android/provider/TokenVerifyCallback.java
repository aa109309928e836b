/*
 * Intercepts credentials on their way to an auth callback. It first verifies the ID token through
 * the credentials processor; only when that succeeds does ProviderCallback kind 0 merge the
 * credentials with the stored ones and pass them on, and failures come back through that same
 * ProviderCallback.
 */
package com.auth0.android.provider;

import androidx.annotation.NonNull;

import com.auth0.android.result.Credentials;

public final class TokenVerifyCallback extends androidx.core.text.i_2 {
    public final CredentialsProcessor authenticator;
    public final Credentials credentials;

    public TokenVerifyCallback(@NonNull CredentialsProcessor authenticator, @NonNull AuthCallback callback, @NonNull Credentials credentials) {
        super(callback);
        this.authenticator = authenticator;
        this.credentials = credentials;
    }

    @Override
    public final void d(@NonNull Credentials credentials) {
        // Verify the token first; the callback then passes on the merged credentials.
        final String token = credentials.getIdToken();
        // Kind 0 takes this object as target and the new credentials as payload, so the merge puts
        // this.credentials first.
        ProviderCallback providerCallback = new ProviderCallback(0, this, credentials);

        authenticator.verifyToken(token, providerCallback);
    }
}
