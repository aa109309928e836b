/*
 * A runnable that opens a URI in a browser tab. It first waits briefly on the authenticator's
 * session latch, then builds the launch intent from the authenticator's options and its current
 * session reference, and starts it with the given context. If no activity can handle the intent,
 * that is logged instead of thrown.
 */
package com.auth0.android.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public final class CustomTabsLauncher implements Runnable {
    public final BrowserAuthenticator provider;
    public final Context context;
    public final Uri uri;

    public CustomTabsLauncher(BrowserAuthenticator provider, Context context, Uri uri) {
        this.provider = provider;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void run() {
        final BrowserAuthenticator p = provider;
        boolean await = false;
        try {
            // The wait is up to one second only when a connection exists. With no connection the
            // timeout is 0, so the call just checks whether the latch is already open. The outcome
            // is used only in the log message below, and the launch goes ahead either way.
            await = p.sessionLatch.await(p.connection == null ? 0 : 1, TimeUnit.SECONDS);
        } catch (InterruptedException interrupted) {
            // Launch without waiting any longer.
        }

        final int level = BrowserAuthenticator.logLevel;
        Log.d("e", "Launching URI. Custom Tabs available: " + await);
        final CustomTabsOptions options = p.customTabsOptions;
        final customtabs.TabSession session = (customtabs.TabSession) p.sessionRef.get();
        final Context c = context;
        final Intent intent = options.toIntent(c, session);
        // The target URI is set after the options build the intent, so it overrides any data the
        // options may have set.
        intent.setData(uri);
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            final int errorLevel = BrowserAuthenticator.logLevel;
            Log.e("e", "Could not find any Browser application installed in this device to handle the intent.");
        }
    }
}
