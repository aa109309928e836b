/*
 * Wraps an auth callback so that credentials delivered to it are first merged with the session's
 * previous credentials, and the merged result goes to the session processor's callback.
 */
package com.auth0.android.provider;

import androidx.annotation.NonNull;

import com.auth0.android.result.Credentials;

public final class CredentialsCallback extends androidx.core.text.i_2 {
    public final AuthSession delegate;

    public CredentialsCallback(@NonNull AuthSession delegate, @NonNull AuthCallback callback) {
        super(callback);
        this.delegate = delegate;
    }

    @Override
    public final void d(@NonNull Credentials credentials) {
        // The stored previous credentials are the first merge argument and the freshly received
        // ones the second.
        final Credentials merged = CredentialsProcessor.mergeCredentials((Credentials) delegate.previousCredentials, credentials);
        delegate.processor.callback.d(merged);
    }
}
