package callback;

/**
 * The callbacks of a sign-in step: the same members as {@link app.auth.AuthCallback}, under the
 * name the provider classes use.
 */
public interface ResultCallback extends app.auth.AuthCallback {
}
