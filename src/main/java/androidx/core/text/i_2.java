/*
 * Sits between a sign-in request and its callback. Errors pass unchanged to the wrapped callback,
 * and each subclass decides in d what to do with the credentials.
 */
package androidx.core.text;

import androidx.annotation.NonNull;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.result.Credentials;

/**
 * A step between a sign-in request and its callback: subclasses handle the credentials, errors go
 * straight on to the wrapped callback.
 */
public abstract class i_2 implements AuthCallback {
    public final AuthCallback callback;

    public i_2(@NonNull AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(@NonNull AuthenticationException error) {
        // The error is forwarded as is, so the wrapped callback sees the same exception object.
        callback.a(error);
    }

    @Override
    public abstract void d(@NonNull Credentials credentials);
}
