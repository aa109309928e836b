/*
 * Posts through a new main-looper Handler, so the runnable runs later even when called from the
 * main thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class MainThread {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
