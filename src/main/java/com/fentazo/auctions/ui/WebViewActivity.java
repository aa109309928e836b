/*
 * Shows a single page in a bare WebView created in code with default settings, loading the address
 * passed in the ARG_PAGE extra.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page whose address is in ARG_PAGE. ARG_TOP_LEVEL tells whether it was opened as
 * a screen of its own rather than from another screen.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String ARG_PAGE = "page";
    public static final String ARG_TOP_LEVEL = "top_level";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String page = getIntent().getStringExtra(ARG_PAGE);
        // With no page extra the WebView stays blank and the screen is not closed.
        if (page != null) {
            webView.loadUrl(page);
        }
    }
}
