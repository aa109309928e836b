// Stands in for the Azure AD sign-in library's OAuth2 exchange (com.microsoft.aad:adal), which this
// build does not have.
package com.microsoft.aad.adal;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Exchanges the authorization code the sign-in page answered with for a token at the token
 * endpoint (a form POST, as OAuth2 says); the user is the id token's "upn" (or "email") claim.
 */
public final class c_2 {
    private final String tokenUrl;
    private final v_2.Request request;
    private final String clientId;

    public c_2(String tokenUrl, v_2.Request request, String clientId) {
        this.tokenUrl = tokenUrl;
        this.request = request;
        this.clientId = clientId;
    }

    public w_2 a(String answerUrl) throws AuthenticationException {
        String code = Uri.parse(answerUrl).getQueryParameter("code");
        // Any answer without a code, an error answer included, throws this failure with status 0;
        // ADAL instead reads the page's error into a failed result.
        if (code == null) {
            throw new AuthenticationException(a_2.AUTHORIZATION_CODE_NOT_EXCHANGED_FOR_TOKEN, 0, null);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(tokenUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The form has no resource field, which ADAL's token request carries.
            String form = "grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8")
                    + "&client_id=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&redirect_uri=" + URLEncoder.encode(request.redirectUri, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != 200) {
                throw new AuthenticationException(a_2.AUTHORIZATION_CODE_NOT_EXCHANGED_FOR_TOKEN, status, null);
            }
            JSONObject body = new JSONObject(read(connection.getInputStream()));
            String idToken = body.optString("id_token");
            // The user comes only from the id token's claims; no access or refresh token from the
            // body is kept.
            String[] parts = idToken.split("\\.");
            JSONObject claims = parts.length > 1
                    ? new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8))
                    : new JSONObject();
            w_2 result = new w_2(claims.optString("upn", claims.optString("email")), 3);
            result.X = idToken;
            return result;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            AuthenticationException failure = new AuthenticationException(a_2.AUTHORIZATION_CODE_NOT_EXCHANGED_FOR_TOKEN, 0, null);
            failure.initCause(e);
            throw failure;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
