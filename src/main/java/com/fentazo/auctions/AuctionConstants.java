/*
 * Keeps the activity, permission and request code given at construction, and asks for that one
 * permission each time requestPermission is called. TAG and PERMISSION_DENIED_TEXT are fixed
 * strings that callers can use.
 */
package com.fentazo.auctions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for one runtime permission on behalf of an activity.
 */
public class AuctionConstants {
    public static final String TAG = "AuctionConstants";
    /**
     * What the user is told after turning the permission down.
     */
    public static final String PERMISSION_DENIED_TEXT = "Permission denied";

    public final Activity activity;
    public final String permission;
    public final int requestCode;

    public AuctionConstants(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    /**
     * The activity gets the answer in onRequestPermissionsResult with requestCode.
     */
    public void requestPermission() {
        // The request runs asynchronously: this method returns at once, and its result reaches the
        // activity later.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
