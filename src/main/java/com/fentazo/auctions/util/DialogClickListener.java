/*
 * Forwards a dialog button click to a static handler chosen by the selector fixed at construction:
 * selector 0 goes to BaseActivity and any other value goes to StaticNavigationHandler.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final int selector;

    public DialogClickListener(Context context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            default: StaticNavigationHandler.onDialogButtonClick(context, dialog, which); break;
            // The context is cast here, so a listener built with selector 0 needs a BaseActivity
            // context or the click throws ClassCastException.
            case 0: BaseActivity.onDialogButtonClick((BaseActivity)this.context, dialog, which); break;
        }
    }
}
