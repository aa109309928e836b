/*
 * Builds a Connector around the Context that a component container returns for Context.class; the
 * static factory method is the only logic in the file.
 */
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

/**
 * Registers the analytics connector; the factory builds it from the container's context.
 */
public final class AnalyticsConnectorRegistrar {
    /** The analytics connector of an app, known by its context. */
    public static final class Connector {
        public final Context context;

        public Connector(Context context) {
            this.context = context;
        }
    }

    public static Object _lambda$getComponents$0(com.auth0.android.provider.h_2 container) {
        // The lookup result is cast to Context, so a container that holds any other type under
        // that key throws ClassCastException here.
        return new Connector((Context) container.a(Context.class));
    }
}
