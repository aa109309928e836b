// Stands in for Stripe's 3-D Secure 2 screen (com.stripe:stripe-android), which this build does
// not have.
package com.stripe.android.payments.core.authentication.threeds2;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import challenge.ChallengeResultHandler;

import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

public class Stripe3ds2TransactionActivity extends AppCompatActivity {
    /**
     * Hands the challenge's result to its handler.
     */
    public static void Q(ChallengeResultHandler handler, ChallengeResult result) {
        handler.a(result);
    }

    /**
     * The screen finishes with the flow's result.
     */
    public static void P(Stripe3ds2TransactionActivity activity, PaymentFlowResult.Unvalidated result) {
        activity.setResult(RESULT_OK, new Intent().putExtras(result.toBundle()));
        activity.finish();
    }
}
