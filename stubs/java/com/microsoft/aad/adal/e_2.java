// Stands in for the Azure AD sign-in library's token request (com.microsoft.aad:adal), which this
// build does not have.
package com.microsoft.aad.adal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A sign-in's token request: a the token endpoint's URL (a setting), c the app's client id, g the
 * thread sign-in results are worked out on.
 */
public final class e_2 {
    public static final ExecutorService g = Executors.newSingleThreadExecutor();

    public final String a;
    public final String c;

    public e_2(String tokenUrl, String clientId) {
        this.a = tokenUrl;
        this.c = clientId;
    }

    /**
     * The sign-in of request (id requestId) failed: its event records that, and the callback is
     * told.
     */
    public void h(d_2 callback, v_2 request, int requestId, AuthenticationException exception) {
        request.c.e(false, exception.getCode() == null ? null : exception.getCode().c);
        b_2.f();
        if (callback != null) {
            callback.a.onError(exception);
        }
    }
}
