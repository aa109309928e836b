/*
 * A static helper that deletes one stored value from a private preferences file.
 */
package storage;

import android.content.SharedPreferences;

import com.fentazo.auctions.util.BaseApplication;

/**
 * The analytics values kept in the app's preferences between runs.
 */
public final class SessionLogger {
    private SessionLogger() {
    }

    public static void remove(String key) {
        BaseApplication app = BaseApplication.getAppInstance();
        // With no application instance the call does nothing.
        if (app == null) {
            return;
        }
        SharedPreferences preferences = app.getSharedPreferences("AppCenter", 0);
        // Mode 0 is MODE_PRIVATE. apply writes in the background and reports no failure.
        preferences.edit().remove(key).apply();
    }
}
