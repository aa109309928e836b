/*
 * Represents one named app instance that holds its application context and a deletion flag, which
 * a() checks. c() derives a storage key from the name and the application id.
 */
package com.google.firebase;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * One configured app instance: its context (a), name and application id.
 */
public class d_2 {
    public final Context a;
    public final String name;
    public final String applicationId;
    /**
     * volatile, so a deletion made on one thread is seen by a() on other threads without locking.
     */
    public volatile boolean deleted;

    public d_2(Context context, String name, String applicationId) {
        // Keeps the application context, which outlives any Activity passed in; a null context
        // throws here.
        this.a = context.getApplicationContext();
        this.name = name;
        this.applicationId = applicationId;
    }

    /**
     * Checks that the instance has not been deleted.
     */
    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /**
     * The key that names this instance's stored files: its name and application id, each in
     * URL-safe Base64 without padding, joined by "+".
     */
    public String c() {
        // URL_SAFE uses - and _ in place of + and /, so the "+" that joins the two parts can never
        // appear inside either part; NO_WRAP keeps each part on one line.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // The bytes come from the platform default charset, so the key for a non-ASCII name
        // depends on that charset.
        return Base64.encodeToString(name.getBytes(Charset.defaultCharset()), flags) + "+"
                + Base64.encodeToString(applicationId.getBytes(Charset.defaultCharset()), flags);
    }
}
