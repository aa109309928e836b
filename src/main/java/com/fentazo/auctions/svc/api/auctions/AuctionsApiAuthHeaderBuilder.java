package com.fentazo.auctions.svc.api.auctions;

import android.util.Base64;

import com.fentazo.auctions.util.AuthController;

class AuctionsApiAuthHeaderBuilder {

    // Client credentials used for the basic application authentication header.
    private static final String APP_TOKEN_KEY = "CLIENT_ID:CLIENT_SECRET";

    private AuthController mAuthController;

    public AuctionsApiAuthHeaderBuilder(AuthController authController) {
        mAuthController = authController;
    }

    /**
     * Either returns the bearer auth header for the Auctions API or the 'basic' application authentication header
     */
    public String getAuthHeader() {
        // A cached user token takes priority; the basic application header is only a fallback when
        // no token is cached.
        String cacheToken = mAuthController.getAuthToken();
        if (cacheToken != null) {
            return "Bearer " +  cacheToken;
        }

        return buildBasicAuthHeader();
    }

    /**
     * This builds a basic authentication header - where the APP_TOKEN_KEY field is used
     */
    public String buildBasicAuthHeader() {
        // NO_WRAP keeps the Base64 output on one line, since a line break would corrupt the header
        // value.
        return "Basic " + Base64.encodeToString( APP_TOKEN_KEY.getBytes(), Base64.NO_WRAP);
    }

    /**
     * This builds a basic authentication header - where the APP_TOKEN_KEY field is NOT used, the given credentials are used instead
     */
    public String buildBasicAuthHeader(String username, String password) {
        // Username and password are joined with a colon before encoding, the standard basic
        // authentication form.
        return "Basic " + Base64.encodeToString( (username + ":" + password).getBytes(), Base64.NO_WRAP);
    }
}
