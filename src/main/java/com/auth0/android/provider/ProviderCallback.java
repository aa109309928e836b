/*
 * Routes asynchronous results of the token flow to a receiver chosen by kind, which is fixed at
 * construction. Payload and target are cast according to kind, so a kind that does not match the
 * objects given fails with ClassCastException. Successes either merge verified credentials, build
 * a key verifier for a session, or forward exchanged credentials. Failures are wrapped or replaced
 * before going to the same receivers, and onFailure defers to handleAuthError for every kind
 * except 0.
 */
package com.auth0.android.provider;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ResultCallback;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.AuthenticationCallback;
import com.auth0.android.result.Credentials;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.util.Map;

/**
 * Multipurpose callback, its work chosen by {@code kind}:
 * <li> 0: ID token verification of received credentials.
 * <li> 1: public key lookup by key id to build an {@link RsaSignatureVerifier}.
 * <li> any other: credentials result of the PKCE code exchange.
 */
public final class ProviderCallback implements ResultCallback, AuthenticationCallback {

    /**
     * For kind 0 this holds the credentials to merge, for kind 1 the key id, and for any other
     * kind the AuthCallback to notify.
     */
    public final Object payload;

    /**
     * Receiver of the outcome: a {@link TokenVerifyCallback}, an {@link AuthSession} or a {@link PkceAuthenticator}.
     */
    public final Object target;
    public final int kind;

    /**
     * Key-lookup form: kind 1, with the session as target and the key id as payload.
     */
    public ProviderCallback(@NonNull String kid, @NonNull AuthSession session) {
        this(1, session, kid);
    }

    public ProviderCallback(int kind, @NonNull Object target, @Nullable Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                TokenVerifyCallback callback = (TokenVerifyCallback) target;
                // The TokenVerifyCallback's stored credentials are merged first and the ones given
                // at construction second. The result argument is not used in this case.
                Credentials credentials = CredentialsProcessor.mergeCredentials(callback.credentials, (Credentials) payload);
                callback.authenticator.callback.d(credentials);
                break;
            }
            case 1: { // Finish creating an RsaSignatureVerifier with the public key found for the key id
                final Map<String, PublicKey> keys = (Map<String, PublicKey>) result;
                final String kid = (String) payload;
                final ResultCallback session = (ResultCallback) target;
                try {
                    // The key is looked up by id in the result map. Any InvalidKeyException raised
                    // while starting verification with it is reported to the session as a missing
                    // key for that id.
                    session.onSuccess(new RsaSignatureVerifier(keys.get(kid)));
                } catch (InvalidKeyException error) {
                    final TokenValidationException exception = new TokenValidationException(String.format("Could not find a public key for kid \"%s\"", kid));
                    session.onFailure(exception);
                }
                break;
            }
            default: { // Got the token result, so it is returned via callback.
                Credentials credentials = (Credentials) result;
                AuthCallback authCallback = (AuthCallback) payload;
                authCallback.d(credentials);
                break;
            }
        }
    }

    @Override
    public final void onFailure(@NonNull Auth0Exception error) {
        switch (kind) {
            case 0: {
                // This case casts the error to TokenValidationException, so only that type is
                // expected for kind 0; it becomes the cause of the AuthenticationException.
                AuthenticationException e = new AuthenticationException("Could not verify the ID token", (TokenValidationException) error);
                TokenVerifyCallback tokenVerifyCallback = (TokenVerifyCallback) target;
                tokenVerifyCallback.authenticator.callback.a(e);
                break;
            }
            case 1:
            default:
                // All other kinds cast the error to AuthenticationException before handing it on.
                final AuthenticationException ae = (AuthenticationException) error;
                handleAuthError(ae);
                break;
        }
    }

    public final void handleAuthError(@NonNull AuthenticationException error) {
        switch (kind) {
            case 1: { // No public key could be used for the key id
                ResultCallback session = (ResultCallback) target;
                // For kind 1 the incoming error is dropped and replaced by a key-lookup failure
                // that names the key id.
                final TokenValidationException exception = new TokenValidationException(String.format("Could not find a public key for kid \"%s\"", (String) payload));
                session.onFailure(exception);
                break;
            }
            default:
                // A description of exactly "Unauthorized" adds a log hint about enabling PKCE for
                // the client, which needs target to be the PkceAuthenticator. The callback is
                // notified in every case.
                if ("Unauthorized".equals(error.getDescription())) {
                    final int level = PkceAuthenticator.logLevel;
                    PkceAuthenticator p = (PkceAuthenticator) target;
                    Log.e("o", "Unable to complete authentication with PKCE. PKCE support can be " +
                            "enabled by setting Application Type to 'Native' and Token Endpoint " +
                            "Authentication Method to 'None' for this app at 'https://manage.auth0.com/#/applications/" +
                            p.client.a.a + "/settings'.");
                }
                // In this branch payload must be the AuthCallback.
                AuthCallback authCallback = (AuthCallback) payload;
                authCallback.a(error);
        }
    }
}
