/*
 * Holds the outcome of a browser step: the returned intent plus the result and request codes,
 * which are either given directly or worked out from the intent alone.
 */
package com.auth0.android.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Result of a browser operation: the result and request codes and the result intent.
 */
public final class BrowserResult {
    /**
     * May be null, since both constructors accept a missing intent.
     */
    public final Intent intent;
    public final int resultCode;
    public final int requestCode;

    /**
     * Creates a new instance with the result intent and the result and request codes.
     *
     * @param resultCode the result code
     * @param requestCode the request code
     * @param intent the intent with the result
     */
    public BrowserResult(int resultCode, int requestCode, @Nullable Intent intent) {
        this.intent = intent;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
    }

    // Codes taken from the intent alone: request code -100, result code RESULT_OK when the intent carries data, else RESULT_CANCELED.
    public BrowserResult(@Nullable Intent intent) {
        this.intent = intent;
        this.requestCode = -100;
        // The null check lets a missing intent count as cancelled instead of throwing. For
        // example, an intent whose data is a redirect URI yields RESULT_OK, while a null intent or
        // one without data yields RESULT_CANCELED.
        final Uri result = intent == null ? null : intent.getData();
        this.resultCode = result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }
}
