/*
 * Builds its WebView in code rather than from a layout and loads the URL held under ARG_URL.
 */
package com.fentazo.auctions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows a web page. A link the page should not open itself is confirmed first; the confirm
 * dialog's button (ConfirmDialogClickListener 0) hands it to the device's browser.
 */
public class WebViewFragment extends Fragment {
    public static final String ARG_URL = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WebView webView = new WebView(inflater.getContext());
        final Bundle args = getArguments();
        // With no arguments or no URL, the view stays blank instead of loading anything.
        if (args != null && args.getString(ARG_URL) != null) {
            webView.loadUrl(args.getString(ARG_URL));
        }
        return webView;
    }

    /**
     * The confirm dialog's positive button: opens the link outside the app.
     */
    public static void handleConfirmClick(WebViewFragment fragment, String url, DialogInterface dialog, int which) {
        // Dismissed for every button, so cancel needs no separate handling.
        dialog.dismiss();
        // isAdded guards startActivity, which throws on a fragment no longer attached to an
        // activity, as when the dialog outlives the screen.
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.isAdded()) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
