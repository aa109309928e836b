/*
 * Implementers are handed either non-null credentials or a non-null authentication error, each
 * through its own method.
 */
package com.auth0.android.provider;

import androidx.annotation.NonNull;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;

/**
 * Receives the outcome of a web sign-in: the credentials, or the error that stopped it.
 */
public interface AuthCallback {
    void a(@NonNull AuthenticationException error);

    void d(@NonNull Credentials credentials);
}
