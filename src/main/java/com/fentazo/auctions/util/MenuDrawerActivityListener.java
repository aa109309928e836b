/*
 * Static helpers that show or dismiss a dialog for a drawer screen, guarded by the state of the
 * screen and the dialog.
 */
package com.fentazo.auctions.util;

import android.app.AlertDialog;

/**
 * A screen with the menu drawer that shows dialogs once the drawer has closed.
 */
public interface MenuDrawerActivityListener {

    /**
     * Any Activity already provides this method, so an activity implementing the interface needs
     * no code for it.
     */
    boolean isFinishing();

    /**
     * Shows the dialog, unless the screen is already going away.
     */
    static void runDialogAction(MenuDrawerActivityListener activity, AlertDialog dialog) {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Closes the dialog if it is still showing.
     */
    static void finishDialogAction(MenuDrawerActivityListener activity, AlertDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
