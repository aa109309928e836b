/*
 * Forwards a dialog button click to the PermissionDialog given at construction. Selector 0 calls
 * onAcceptClicked and any other value calls onDenyClicked. The clicked DialogInterface and button
 * index are passed through unchanged.
 */
package com.fentazo.auctions.util;

import android.content.DialogInterface;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionDialog dialog;

    public final int selector;

    public PermissionDialogClickListener(PermissionDialog dialog, int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            case 0: {
                this.dialog.onAcceptClicked(dialogInterface, which);
            }
            break;
            default: {
                this.dialog.onDenyClicked(dialogInterface, which);
            }
            break;
        }
    }
}
