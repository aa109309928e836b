/*
 * Holds the activity that links are opened from, fixed at construction.
 */
package web;

import android.app.Activity;

/**
 * Sends some links of a web view to the browser, from activity.
 */
public final class BrowserRedirect {
    public final Activity activity;

    public BrowserRedirect(Activity activity) {
        this.activity = activity;
    }
}
