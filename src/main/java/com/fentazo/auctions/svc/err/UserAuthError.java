/*
 * Unchecked, with the fixed message "Authentication failed" and no server error details attached.
 */
package com.fentazo.auctions.svc.err;

/**
 * The server refused the user's credentials: its reply was an auth object (for example
 * "invalid_grant") rather than a general error.
 */
public class UserAuthError extends RuntimeException {

    public UserAuthError() {
        super("Authentication failed");
    }
}
