/*
 * Shared screen base holding the toolbar field that subclasses set and at most one progress
 * dialog, which is replaced on each show and dismissed on destroy.
 */
package com.fentazo.auctions.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: the toolbar, the application and the common dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    /**
     * Only one at a time: showProgressDialog dismisses the previous one before replacing it.
     */
    private ProgressDialog progressDialog;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    /**
     * The dialogs' plain buttons only close them.
     */
    public static void onDialogButtonClick(BaseActivity activity, DialogInterface dialog, int which) {
        // which is ignored: every such button just dismisses the dialog.
        dialog.dismiss();
    }

    public void showInfoDialog(String message) {
        createInfoDialog(message).show();
    }

    protected AlertDialog createInfoDialog(String message) {
        return new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this, 0))
                .create();
    }

    public void showProgressDialog(int messageId) {
        hideProgressDialog();
        // Indeterminate, with no title; the message comes from a string resource id.
        progressDialog = ProgressDialog.show(this, null, getString(messageId), true);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so an open dialog does not outlive its window.
        hideProgressDialog();
        super.onDestroy();
    }
}
