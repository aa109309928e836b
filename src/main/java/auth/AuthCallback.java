/*
 * Implementations supply the credential's bytes on demand through getEncoded.
 */
package auth;

/**
 * A credential handed to a sign-in step, as its encoded bytes.
 */
public interface AuthCallback {
    byte[] getEncoded();
}
