/*
 * Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served by
 * the package registry); only the members the app calls. Logged events are kept in memory, newest
 * last, instead of being sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String LOCATION_ID = "location_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
    }

    private static FirebaseAnalytics sInstance;

    /** Names of the events logged so far, with their parameters. */
    public final List<Bundle> loggedEvents = new ArrayList<>();

    /**
     * The context is ignored; the single instance is made without it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        final Bundle event = params == null ? new Bundle() : new Bundle(params);
        // The name goes into the copy under event_name, replacing any parameter of that key.
        event.putString("event_name", name);
        loggedEvents.add(event);
    }
}
