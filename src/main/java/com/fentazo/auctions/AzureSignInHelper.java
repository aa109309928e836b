/*
 * Holds what an interactive sign-in needs: the handler that starts it, the listener told of the
 * outcome and the latest result. Only authResult changes after construction.
 */
package com.fentazo.auctions;

import android.os.Handler;

import com.microsoft.aad.adal.w_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Signs the user in with Azure AD: handler gets message 1 to start an interactive sign-in,
 * listener is the screen told of the outcome, authResult the last sign-in. signInPending is set
 * while a sign-in runs.
 */
public class AzureSignInHelper {
    /**
     * Static, so all helpers share one flag, and the atomic type lets any thread read or set it.
     */
    public static final AtomicBoolean signInPending = new AtomicBoolean();

    public final Handler handler;
    public final ExtraMarkerInterface listener;
    public w_2 authResult;

    public AzureSignInHelper(Handler handler, ExtraMarkerInterface listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
