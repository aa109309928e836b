/*
 * Dialog accept handler that closes the explanation dialog and then asks the permission helper for
 * the stored permissions on behalf of the sell process activity.
 */
package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.fentazo.auctions.ui.SellProcessActivity;
import com.fentazo.auctions.util.PermissionDialog;

import permissions.PermissionHelper;

/**
 * The accept button of a permission explanation: it asks the system for the permissions. Mode 2
 * is the sell process's photo request (request code 1234), whose result opens the image picker
 * through the activity's imageListener.
 */
public final class PermissionRequestCallback implements PermissionDialog.OnAcceptButtonClickListener {
    public final int mode;
    public final Activity activity;
    public final PermissionHelper permissionHelper;
    public final String[] permissions;

    public PermissionRequestCallback(int mode, Activity activity, PermissionHelper permissionHelper, String[] permissions) {
        this.mode = mode;
        this.activity = activity;
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public void onAcceptButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity given to the constructor must be a SellProcessActivity, or this cast throws
        // ClassCastException.
        final SellProcessActivity sellActivity = (SellProcessActivity) activity;
        // Request code 1234 lets the result be matched to this request; the activity's
        // imageListener receives the outcome.
        permissionHelper.requestPermissions(sellActivity, permissions, 1234, sellActivity.imageListener);
    }
}
