// Stands in for Stripe's browser authentication screen (com.stripe:stripe-android), which this
// build does not have.
package com.stripe.android.payments;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

public class StripeBrowserLauncherActivity extends AppCompatActivity {
    /**
     * When the browser returns, the screen finishes with the browser's result.
     */
    public static void P(StripeBrowserLauncherActivity activity, ActivityResult result) {
        activity.setResult(result.getResultCode(), result.getData());
        activity.finish();
    }
}
