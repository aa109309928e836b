/*
 * Shared click handler for dialogs that leave the current flow and return to the home screen.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fentazo.auctions.ui.HomeActivity;

/**
 * Dialog buttons that end a flow: the dialog closes and the user goes back to the home screen.
 */
public final class StaticNavigationHandler {

    private StaticNavigationHandler() {
    }

    /**
     * which is never read, so every button of such a dialog does the same thing.
     */
    public static void onDialogButtonClick(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a home screen already in the task and closes everything
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
