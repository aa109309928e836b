/*
 * Callback contract for Auth0 work: onFailure receives the raised exception, and onSuccess
 * receives an untyped result.
 */
package app.auth;

import com.auth0.android.Auth0Exception;

public interface AuthCallback {
    void onFailure(Auth0Exception auth0Exception);
    void onSuccess(Object result);

}
