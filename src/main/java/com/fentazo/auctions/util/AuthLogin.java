/*
 * Builds an Auth0 Lock from the client id and domain in UserController's auth0 field, read anew at
 * each getLock call so changed settings are picked up.
 */
package com.fentazo.auctions.util;

import com.auth0.android.lock.Lock;
import com.fentazo.auctions.svc.node.Auth0Entry;

import app.controller.UserController;

/**
 * The Auth0 sign-in of builds where DefaultBuildRules.isFeatureAuth0Login() is on: its Lock is
 * built from the tenant's Auth0 settings that UserController holds.
 */
public final class AuthLogin {

    private final UserController userController;

    public AuthLogin(UserController userController) {
        this.userController = userController;
    }

    public Lock getLock() {
        final Auth0Entry auth0 = userController.auth0;
        // With no settings loaded the Lock is built with a null id and domain.
        return auth0 == null ? new Lock(null, null) : new Lock(auth0.getAuth0ClientId(), auth0.getAuth0Domain());
    }
}
