/*
 * Logs error messages under a fixed tag after formatting them with String.format; f is a shared
 * instance tagged "AssetPackManager".
 */
package com.google.android.play.core.assetpacks;

import android.util.Log;

/**
 * The asset pack log; f is the one of the pack manager.
 */
public final class o1_2 {
    public static final o1_2 f = new o1_2("AssetPackManager");
    public final String tag;

    public o1_2(String tag) {
        this.tag = tag;
    }

    public void e(String format, Object... args) {
        // A format string that does not match its arguments throws from String.format before
        // anything is logged.
        Log.e(tag, String.format(format, args));
    }
}
