/*
 * Thin wrapper over one private SharedPreferences file; create opens the file by name and every
 * write commits synchronously.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one named preferences file.
 */
public final class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    private SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesHelper create(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return new SharedPreferencesHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean contains(String key) {
        // True for any stored key, even one whose value is not a string.
        return preferences.contains(key);
    }

    /**
     * Written at once, so a value is there for the next read even if the process ends.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        // Commits at once, like putString.
        preferences.edit().remove(key).commit();
    }

    public String getString(String key) {
        // A missing key gives null rather than a default value.
        return preferences.getString(key, null);
    }
}
