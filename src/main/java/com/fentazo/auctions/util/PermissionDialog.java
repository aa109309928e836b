/*
 * Shows a two-button AlertDialog with an HTML-formatted message and forwards each button press to
 * an optional listener. Callers build a PermissionDialog with its texts and listeners, then call
 * show. Each call to show builds a new dialog.
 */
package com.fentazo.auctions.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;

import androidx.core.text.HtmlCompat;

public class PermissionDialog {
    private final Context context;
    private final String message;
    private final String title;
    private final String acceptBtnText;
    private final String denyBtnText;
    private final OnAcceptButtonClickListener acceptButtonClickListener;
    private final OnDenyButtonClickListener denyButtonClickListener;

    public interface OnAcceptButtonClickListener {
        void onAcceptButtonClick(DialogInterface dialog, int which);
    }

    public interface OnDenyButtonClickListener {
        void onDenyButtonClick(DialogInterface dialog, int which);
    }

    public PermissionDialog(Context context, String title, String message, String acceptBtnText, String denyBtnText, OnDenyButtonClickListener denyButtonClickListener, OnAcceptButtonClickListener acceptButtonClickListener) {
        this.message = message;
        this.title = title;
        this.acceptBtnText = acceptBtnText;
        this.denyBtnText = denyBtnText;
        this.context = context;
        this.denyButtonClickListener = denyButtonClickListener;
        this.acceptButtonClickListener = acceptButtonClickListener;
    }

    /**
     * With a null listener this does nothing, and the dialog still closes as AlertDialog buttons
     * do.
     */
    void onAcceptClicked(DialogInterface dialog, int which) {
        if (acceptButtonClickListener != null) {
            acceptButtonClickListener.onAcceptButtonClick(dialog, which);
        }
    }

    void onDenyClicked(DialogInterface dialog, int which) {
        if (denyButtonClickListener != null) {
            denyButtonClickListener.onDenyButtonClick(dialog, which);
        }
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // Both branches parse the message as HTML, so tags in it are rendered and '<' or '&'
        // characters are treated as markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            builder.setMessage(Html.fromHtml(message));
        }

        builder.setPositiveButton(acceptBtnText, this::onAcceptClicked);
        builder.setNegativeButton(denyBtnText, this::onDenyClicked);
        // Because the dialog is not cancelable, back presses and outside taps don't close it. It
        // closes only through one of the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }
}
