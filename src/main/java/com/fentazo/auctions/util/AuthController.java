/*
 * Keeps the signed-in session token in a lazily created singleton. login calls the backend and
 * stores the token both in memory and in preferences, getAuthToken loads it from preferences on
 * first use, and clearAuthType wipes both copies. mLoaded makes the preferences read happen once,
 * and the synchronized blocks keep the field and the stored copy updated together.
 */
package com.fentazo.auctions.util;

import android.content.SharedPreferences;

import com.fentazo.auctions.svc.err.UserAuthError;
import com.fentazo.auctions.svc.node.AuthObject;

import java.io.IOException;

/**
 * Signs the user in against the backend and keeps the session token, in memory and in the app's
 * preferences, until clearAuthType() signs the user out.
 */
public final class AuthController {

    /**
     * getAuthToken reads the same key that login writes and clearAuthType removes, so the three
     * must stay in step.
     */
    private static final String PREF_AUTH_TYPE = "authType";
    private static final String PREF_AUTH_TOKEN = "authToken";
    private static final String AUTH_TYPE_PASSWORD = "password";

    private static AuthController sInstance;

    private String mAuthToken;
    /**
     * Once true, getAuthToken trusts mAuthToken, even a null one after sign-out, instead of
     * rereading preferences.
     */
    private boolean mLoaded;

    private AuthController() {
    }

    public static synchronized AuthController getInstance() {
        if (sInstance == null) {
            sInstance = new AuthController();
        }
        return sInstance;
    }

    /**
     * Signs in with an email address and password; blocks, so call it off the main thread.
     *
     * @return the server's auth object, whose token is kept
     * @throws UserAuthError when the server refuses the credentials
     */
    public AuthObject login(String email, String password) throws IOException {
        // The network call runs outside the lock, so a slow login does not block getAuthToken on
        // other threads.
        final AuthObject auth = BaseApplication.getAppInstance().getApiService().login(email, password);
        // A response without a token counts as a refused login, the same as one with an error
        // flag.
        if (auth.hasError() || auth.getAccessToken() == null) {
            throw new UserAuthError();
        }
        synchronized (this) {
            mAuthToken = auth.getAccessToken();
            mLoaded = true;
            // apply writes preferences asynchronously; the field is already set, so reads in this
            // process see the token at once.
            prefs().edit()
                    .putString(PREF_AUTH_TYPE, AUTH_TYPE_PASSWORD)
                    .putString(PREF_AUTH_TOKEN, mAuthToken)
                    .apply();
        }
        return auth;
    }

    /**
     * True while the user is signed in.
     */
    public boolean isRegistered() {
        return getAuthToken() != null;
    }

    /**
     * The session token of the signed-in user, or null.
     */
    public synchronized String getAuthToken() {
        if (!mLoaded) {
            mAuthToken = prefs().getString(PREF_AUTH_TOKEN, null);
            mLoaded = true;
        }
        return mAuthToken;
    }

    /**
     * Forgets how the user signed in and the session token, which signs the user out.
     */
    public synchronized void clearAuthType() {
        mAuthToken = null;
        // Set true so getAuthToken returns the cleared null without going back to preferences.
        mLoaded = true;
        prefs().edit().remove(PREF_AUTH_TYPE).remove(PREF_AUTH_TOKEN).apply();
    }

    private SharedPreferences prefs() {
        return Prefs.get(BaseApplication.getAppInstance());
    }
}
