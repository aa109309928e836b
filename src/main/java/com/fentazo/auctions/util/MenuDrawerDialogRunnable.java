/*
 * Runs a dialog action through MenuDrawerActivityListener, chosen by the selector: 0 calls
 * runDialogAction and any other value calls finishDialogAction. Both receive the listener and
 * AlertDialog stored at construction, so the work can run later, for example when the runnable is
 * posted.
 */
package com.fentazo.auctions.util;

import android.app.AlertDialog;

public final class MenuDrawerDialogRunnable implements Runnable {

    public final AlertDialog dialog;

    public final MenuDrawerActivityListener activity;

    public final int selector;

    public MenuDrawerDialogRunnable(MenuDrawerActivityListener activity, AlertDialog dialog, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void run() {
        switch (this.selector) {
            case 0: {
                MenuDrawerActivityListener.runDialogAction(this.activity, this.dialog);
            }
            break;
            default: {
                MenuDrawerActivityListener.finishDialogAction(this.activity, this.dialog);
            }
            break;
        }
    }
}
