/*
 * Static logging front for android.util.Log. Info, warn and error calls are passed on with the
 * given tag, while every debug and verbose overload returns without writing anything. The varargs
 * overloads build the message with String.format first, so a message with format specifiers needs
 * matching arguments or formatting throws.
 */
package com.fentazo.auctions.util;

import android.util.Log;

public class LogUtil {
    public static void LOGD(final String tag, final String message) {
    }

    public static void LOGI(final String tag, final String message) {
        Log.i(tag, message);
    }

    public static void LOGW(final String tag, final String message) {
        Log.w(tag, message);
    }

    public static void LOGE(final String tag, final String message) {
        Log.e(tag, message);
    }

    public static void LOGV(final String tag, final String message) {
    }

    public static void LOGD(final String tag, final String message, Object... args) {
    }

    /**
     * Takes the Throwable before the message, the reverse of Log.e's argument order.
     */
    public static void LOGE(final String tag, Throwable throwable, final String message) {
        Log.e(tag, message, throwable);
    }

    public static void LOGI(final String tag, final String message, Object... args) {
        // The non-varargs overloads pass the message through unformatted, so only these overloads
        // treat a percent sign as a format specifier.
        Log.i(tag, String.format(message, args));
    }

    public static void LOGW(final String tag, Throwable throwable, final String message) {
        Log.w(tag, message, throwable);
    }

    public static void LOGD(final String tag, Throwable throwable, final String message) {
    }

    public static void LOGE(final String tag, Throwable throwable, final String message, Object... args) {
        Log.e(tag, String.format(message, args), throwable);
    }

    public static void LOGW(final String tag, final String message, Object... args) {
        Log.w(tag, String.format(message, args));
    }

    public static void LOGD(final String tag, Throwable throwable, final String message, Object... args) {
    }

    public static void LOGW(final String tag, Throwable throwable, final String message, Object... args) {
        Log.w(tag, String.format(message, args), throwable);
    }
}
