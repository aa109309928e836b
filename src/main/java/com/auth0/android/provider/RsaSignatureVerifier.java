/*
 * Verifies an RS256 token by checking a SHA256withRSA signature over the header and payload parts,
 * joined with a dot, against the decoded third part. The Signature is set up once with the public
 * key in the constructor, so construction fails with InvalidKeyException for a key that cannot be
 * used for verification.
 */
package com.auth0.android.provider;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Collections;

/**
 * {@link SignatureVerifier} that checks an RS256 ID token signature against the given public key.
 */
public final class RsaSignatureVerifier extends SignatureVerifier {
    public final Signature signature;

    public RsaSignatureVerifier(PublicKey publicKey) throws InvalidKeyException {
        super(Collections.singletonList("RS256"));
        Signature instance = null;
        try {
            instance = Signature.getInstance("SHA256withRSA");
            instance.initVerify(publicKey);
        } catch (NoSuchAlgorithmException e) {
            // The signature stays null; verify() then rejects every token.
        }
        signature = instance;
    }

    @Override
    public final void verify(final String[] tokenParts) {
        // The signed content is the first two segments exactly as encoded, not decoded; for
        // example "aaa.bbb" for the token parts "aaa", "bbb" and "ccc".
        final StringBuilder builder = new StringBuilder();
        builder.append(tokenParts[0]);
        builder.append('.');
        builder.append(tokenParts[1]);
        final String content = builder.toString();
        final byte[] contentBytes = content.getBytes(Charset.defaultCharset());

        boolean valid = false;
        try {
            // The signature segment is decoded as URL-safe base64 without line wrapping, the
            // encoding JWT segments use.
            final byte[] signatureBytes = Base64.decode(tokenParts[2], Base64.URL_SAFE | Base64.NO_WRAP);
            signature.update(contentBytes);
            valid = signature.verify(signatureBytes);
        } catch (Exception e) {
            // Any failure counts as an invalid signature.
        }
        // Malformed base64, a missing third part caught inside the try, and a mismatching
        // signature all end here as the same exception.
        if (!valid) {
            throw new TokenValidationException("Invalid ID token signature.");
        }
    }
}
