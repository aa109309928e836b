/*
 * Holds the sign-in callback and a replaceable signature verifier; verifyToken checks an ID token
 * for presence, a decodable header, a supported algorithm and then its signature, reporting the
 * first failure or the token, while mergeCredentials fills gaps in new credentials from old ones.
 */
package com.auth0.android.provider;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.auth0.android.result.Credentials;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import callback.ResultCallback;

/**
 * Checks the ID token of received credentials with the signature verifier and hands the
 * credentials on to the sign-in callback.
 */
public final class CredentialsProcessor {
    public final AuthCallback callback;
    /**
     * Not final: it may be null at construction and set later, as AuthSession does once the key is
     * found.
     */
    public SignatureVerifier verifier;

    public CredentialsProcessor(AuthCallback callback, @Nullable SignatureVerifier verifier) {
        this.callback = callback;
        this.verifier = verifier;
    }

    /**
     * The newer credentials, with each value they lack taken from the older ones.
     */
    public static Credentials mergeCredentials(@Nullable Credentials older, Credentials newer) {
        if (older == null) {
            return newer;
        }
        // Each field is taken from newer unless null; e.g. a refresh without a new refresh token
        // keeps the older one.
        return new Credentials(
                newer.getIdToken() != null ? newer.getIdToken() : older.getIdToken(),
                newer.getAccessToken() != null ? newer.getAccessToken() : older.getAccessToken(),
                newer.getType() != null ? newer.getType() : older.getType(),
                newer.getRefreshToken() != null ? newer.getRefreshToken() : older.getRefreshToken(),
                newer.getExpiresAt() != null ? newer.getExpiresAt() : older.getExpiresAt(),
                newer.getScope() != null ? newer.getScope() : older.getScope());
    }

    /**
     * Splits the token, checks that the verifier takes its algorithm and verifies its signature;
     * the result goes to the given callback.
     */
    public void verifyToken(@Nullable String token, ResultCallback result) {
        if (token == null || token.isEmpty()) {
            result.onFailure(new TokenValidationException("ID token is required but missing"));
            return;
        }
        // A well-formed token has three dot-separated parts; "a.b" gives 2 and is rejected below.
        final String[] parts = token.split("\\.");
        final String algorithm;
        try {
            if (parts.length != 3) {
                throw new IllegalArgumentException();
            }
            // The header part is URL-safe Base64 without padding or line wrapping, as JSON Web
            // Tokens use.
            final byte[] header = Base64.decode(parts[0], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            algorithm = new JSONObject(new String(header, StandardCharsets.UTF_8)).optString("alg");
        } catch (Exception e) {
            result.onFailure(new TokenValidationException("ID token could not be decoded"));
            return;
        }
        // A missing verifier is reported the same way as an unsupported algorithm.
        if (verifier == null || !verifier.algorithms.contains(algorithm)) {
            result.onFailure(new TokenValidationException(String.format("Signature algorithm of \"%s\" is not supported.", algorithm)));
            return;
        }
        try {
            verifier.verify(parts);
        } catch (TokenValidationException e) {
            result.onFailure(e);
            return;
        }
        // On success the callback gets the token string itself.
        result.onSuccess(token);
    }
}
