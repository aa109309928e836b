/*
 * Keeps the web view it works in; challengeCount is static, so one count is shared by every
 * handler.
 */
package auth;

import android.webkit.WebView;

/**
 * Answers device-authentication challenges in the sign-in web view; challengeCount counts them.
 */
public final class ChallengeHandler {
    public static int challengeCount;
    public final WebView webView;

    public ChallengeHandler(WebView webView) {
        this.webView = webView;
    }
}
