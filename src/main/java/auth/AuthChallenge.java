/*
 * Immutable holder: the submit address is fixed at construction and never changes.
 */
package auth;

/**
 * A device-authentication challenge from the sign-in server; the answer goes to submitUrl.
 */
public final class AuthChallenge {
    public final String submitUrl;

    public AuthChallenge(String submitUrl) {
        this.submitUrl = submitUrl;
    }
}
