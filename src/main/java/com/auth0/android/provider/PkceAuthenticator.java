/*
 * Holds the client whose account carries the client id, reached as client.a.a; Client and Account
 * are small immutable holders.
 */
package com.auth0.android.provider;

/**
 * Exchanges the code of a web sign-in for credentials (PKCE); client names the application.
 */
public final class PkceAuthenticator {
    /**
     * Static, so shared by every instance.
     */
    public static int logLevel;
    public final Client client;

    public PkceAuthenticator(Client client) {
        this.client = client;
    }

    /** The API client; a is its account. */
    public static final class Client {
        public final Account a;

        public Client(Account account) {
            this.a = account;
        }
    }

    /** The account; a is its client id. */
    public static final class Account {
        public final String a;

        public Account(String clientId) {
            this.a = clientId;
        }
    }
}
