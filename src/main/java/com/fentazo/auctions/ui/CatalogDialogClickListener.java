/*
 * Routes a dialog click to one of two static handlers on CatalogBaseActivity, passing the
 * activity, the dialog and the button index unchanged. Mode 0 goes to the auth-dialog handler, and
 * every other mode goes to the question-dialog handler.
 */
package com.fentazo.auctions.ui;

import android.content.DialogInterface;

public final class CatalogDialogClickListener implements DialogInterface.OnClickListener {
    public final CatalogBaseActivity activity;
    public final int switching_field;

    public CatalogDialogClickListener(CatalogBaseActivity catalogBaseActivity, int i) {
        this.switching_field = i;
        this.activity = catalogBaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                CatalogBaseActivity.onAuthDialogClick(this.activity, dialogInterface, i);
                return;
            default:
                CatalogBaseActivity.onQuestionDialogClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
