package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Class which is responsible for manipulation of saved application versions.
 */

public class AppVersion {
    /**
     * Preference key under which the last saved version name is stored.
     */
    private static final String KEY_VERSION_NAME = "versionName";

    /**
     * Method allows to get previous installed application version name.
     *
     * @param context which contains such information
     * @return not <code>null</code> value if there was installed previous versions of applications<br/>
     * <code>null</code> otherwise
     */
    public static String getSavedAppVersionName(Context context) {
        // Returns null until saveCurrentVersionName has run at least once.
        return Prefs.get(context).getString(KEY_VERSION_NAME, null);
    }

    /**
     * Method allows to save current application version name.
     *
     * @param context which contains such information
     */
    public static void saveCurrentVersionName(Context context) {
        // Stores whatever getCurrentVersionAppName returns, including its "1.0" fallback.
        final String currentVerName = getCurrentVersionAppName(context);
        SharedPreferences.Editor editor = Prefs.get(context).edit();
        editor.putString(KEY_VERSION_NAME, currentVerName);
        // commit writes synchronously and blocks the caller until the write finishes.
        editor.commit();
    }

    /**
     * Method allows to get current installed application version name.
     *
     * @param context which contains such information
     * @return version name of current installed application
     */
    public static String getCurrentVersionAppName(Context context) {
        String versionName;
        try {
            // Flag 0 requests only the basic package info, which is enough for versionName.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is reported as version "1.0" rather than thrown.
            versionName = "1.0";
        }
        return versionName;
    }
}
