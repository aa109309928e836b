/*
 * Holds the tab options, the optional service connection, and a one-shot latch paired with an
 * atomic reference so a thread can wait for the tab session to be set.
 */
package com.auth0.android.provider;

import android.content.ServiceConnection;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opens the sign-in page in a browser tab: the options of the tab, the connection to the browser's
 * tab service (null when there is none) and the tab session once that service has answered.
 */
public final class BrowserAuthenticator {
    public static int logLevel;
    public final CustomTabsOptions customTabsOptions;
    public final ServiceConnection connection;
    /**
     * Count 1: a single countDown releases every waiter, and it cannot be reset.
     */
    public final CountDownLatch sessionLatch = new CountDownLatch(1);
    public final AtomicReference<Object> sessionRef = new AtomicReference<>();

    public BrowserAuthenticator(CustomTabsOptions customTabsOptions, ServiceConnection connection) {
        this.customTabsOptions = customTabsOptions;
        this.connection = connection;
    }
}
