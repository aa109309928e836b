/*
 * Handles dialog button clicks for several activities. The mode fixed at construction picks both
 * the action and the type the stored activity is cast to. Modes 0 and 3 send the user to sign in
 * from a catalog or live-sales screen. Mode 1 passes the confirmation to a catalog results screen,
 * mode 2 only closes the dialog, and any other mode does nothing. A host of the wrong type fails
 * with ClassCastException.
 */
package com.fentazo.auctions.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int switching_field;

    public AuthDialogClickListener(BaseActivity baseActivity, int i) {
        this.switching_field = i;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                // The external login screen built by the app's auth lock opens only when its
                // feature flag is on and the user is not registered; otherwise the in-app
                // AuthActivity opens.
                if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                    Context context = (CatalogBaseActivity) this.activity;
                    context.startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(context));
                    return;
                } else {
                    Context context = (CatalogBaseActivity) this.activity;
                    Intent intent = new Intent(context, AuthActivity.class);
                    // The sign-in flag travels to AuthActivity as a boolean intent extra.
                    intent.putExtra(AuthActivity.EXTRA_SIGN_IN, true);
                    context.startActivity(intent);
                    return;
                }
            case 1:
                ((CatalogResultsActivity) this.activity).onDialogConfirmed();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                // Mode 3 makes the same choice as mode 0 but expects a LiveSalesActivity host.
                if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                    Context context = (LiveSalesActivity) this.activity;
                    context.startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(context));
                    return;
                } else {
                    Context context = (LiveSalesActivity) this.activity;
                    Intent intent = new Intent(context, AuthActivity.class);
                    intent.putExtra(AuthActivity.EXTRA_SIGN_IN, true);
                    context.startActivity(intent);
                    return;
                }
            default:
                return;
        }
    }
}
