/*
 * Launches a view intent for a URL.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands content to other apps.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Opens the URL in the device's browser.
     */
    public static void openInExternalBrowser(Activity activity, String url) {
        // When no app can open the URL, startActivity throws ActivityNotFoundException to the
        // caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
