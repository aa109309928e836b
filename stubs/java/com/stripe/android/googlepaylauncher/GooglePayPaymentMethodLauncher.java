// Stands in for Stripe's Google Pay launcher (com.stripe:stripe-android), which this build does
// not have; only the members the app calls.
package com.stripe.android.googlepaylauncher;

public final class GooglePayPaymentMethodLauncher {
    /**
     * Gets the outcome of a Google Pay sheet.
     */
    public interface ResultCallback {
        void onResult(Result result);
    }

    /**
     * The outcome of a Google Pay sheet.
     */
    public static class Result {
    }

    /**
     * Hands the sheet's result to the callback.
     */
    public static void a(ResultCallback callback, Result result) {
        callback.onResult(result);
    }
}
