package com.fentazo.auctions.ui;

import android.content.DialogInterface;

import com.fentazo.auctions.util.PermissionDialog;

/**
 * The deny button of a permission explanation ("Not now"): it only closes the dialog, so nothing
 * is asked. Mode 4 is the sell process's photo request.
 */
public final class DismissCallback implements PermissionDialog.OnDenyButtonClickListener {
    public final int mode;

    public DismissCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onDenyButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
