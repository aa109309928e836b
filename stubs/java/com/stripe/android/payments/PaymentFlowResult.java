// Stands in for Stripe's payment flow result (com.stripe:stripe-android), which this build does
// not have.
package com.stripe.android.payments;

import android.os.Bundle;

public final class PaymentFlowResult {
    /**
     * What an authentication screen reports before the payment is checked: the payment's client
     * secret and how the flow ended.
     */
    public static final class Unvalidated {
        public final String clientSecret;
        public final int flowOutcome;

        public Unvalidated(String clientSecret, int flowOutcome) {
            this.clientSecret = clientSecret;
            this.flowOutcome = flowOutcome;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("client_secret", clientSecret);
            bundle.putInt("flow_outcome", flowOutcome);
            return bundle;
        }
    }
}
