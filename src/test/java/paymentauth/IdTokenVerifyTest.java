/*
 * Builds ID tokens signed with a freshly generated RSA key and passes them to a
 * TokenVerifyCallback, then checks whether the outcome reached the success or the failure field.
 * setUp links a CredentialsProcessor to an anonymous AuthCallback that records into got and
 * failed. It then registers the public key under key id "k1" through a ProviderCallback, before
 * any test runs. Each test builds tokens with token() and hands them to receive(), which pairs
 * each token with earlier credentials that hold a refresh token.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.provider.AuthSession;
import com.auth0.android.provider.CredentialsProcessor;
import com.auth0.android.provider.ProviderCallback;
import com.auth0.android.provider.TokenValidationException;
import com.auth0.android.provider.TokenVerifyCallback;
import com.auth0.android.result.Credentials;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;
import java.util.Date;

/**
 * The ID token of received credentials is checked against the public key found for its key id
 * (a test RSA key stands in for the sign-in service's keys).
 */
@RunWith(RobolectricTestRunner.class)
public class IdTokenVerifyTest {
    /**
     * Generated again for every test in setUp; token() signs with its private half, and the key
     * lookup answers with its public half.
     */
    private KeyPair keys;
    /**
     * Written only by the AuthCallback in setUp; tests read got and failed to tell which branch
     * the processor took.
     */
    private Credentials got;
    private AuthenticationException failed;
    private CredentialsProcessor processor;
    private AuthSession session;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        processor = new CredentialsProcessor(new AuthCallback() {
            @Override public void a(AuthenticationException error) { failed = error; }
            @Override public void d(Credentials credentials) { got = credentials; }
        }, null);
        session = new AuthSession(processor, null);
        // The key lookup answers with the keys by id; the session takes the verifier built for "k1".
        new ProviderCallback("k1", session).onSuccess(Collections.singletonMap("k1", keys.getPublic()));
    }

    /**
     * URL-safe base64 with no line breaks and no '=' padding, the encoding JWT segments use, so
     * the three parts can be joined with dots into a compact token.
     */
    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Assembles header.payload.signature, where the header names the given alg and always the kid
     * "k1". The signature is always SHA256withRSA over the first two encoded segments joined by a
     * dot, whatever alg says. So token("HS256", ...) yields a token correctly signed with RSA
     * whose header claims another algorithm.
     */
    private String token(String alg, String payload) throws Exception {
        String content = b64(("{\"alg\":\"" + alg + "\",\"kid\":\"k1\"}").getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(content.getBytes(StandardCharsets.UTF_8));
        return content + "." + b64(signer.sign());
    }

    private void receive(String idToken) {
        // New Credentials are built on every call; the incoming ones have a null refresh token and
        // a later expiry (2000 ms against 1000 ms).
        Credentials previous = new Credentials("old-id", "old-access", "Bearer", "refresh-1", new Date(1000), "openid");
        new TokenVerifyCallback(processor, processor.callback, previous)
                .d(new Credentials(idToken, "new-access", "Bearer", null, new Date(2000), "openid"));
    }

    @Test
    public void signedTokenVerifiesAndCredentialsAreMerged() throws Exception {
        String idToken = token("RS256", "{\"sub\":\"user-1\"}");
        receive(idToken);
        assertNull(failed);
        assertEquals(idToken, got.getIdToken());
        assertEquals("new-access", got.getAccessToken());
        // The new credentials carry no refresh token, so the one already held stays.
        assertEquals("refresh-1", got.getRefreshToken());
    }

    @Test
    public void tamperedMalformedOrForeignTokensFail() throws Exception {
        // Splitting on the escaped dot gives header, payload and signature. The tampered token
        // keeps the original header and signature but carries a payload with sub "admin", so the
        // signature no longer covers its content.
        String[] parts = token("RS256", "{\"sub\":\"user-1\"}").split("\\.");
        String tampered = parts[0] + "." + b64("{\"sub\":\"admin\"}".getBytes(StandardCharsets.UTF_8)) + "." + parts[2];
        // Three kinds of failure: a signature that does not match, a string with no dot-separated
        // segments, and a header that claims HS256 over an RSA signature.
        String[] bad = {tampered, "not-a-token", token("HS256", "{\"sub\":\"user-1\"}")};
        for (String idToken : bad) {
            // failed is reset so that each pass checks its own error; got is not reset, but since
            // no pass may succeed it stays null throughout.
            failed = null;
            receive(idToken);
            assertNull(got);
            assertEquals("Could not verify the ID token", failed.getMessage());
            assertTrue(failed.getCause() instanceof TokenValidationException);
        }
    }
}
