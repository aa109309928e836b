// Stands in for Stripe's add-payment-method starter (com.stripe:stripe-android), which this build
// does not have.
package com.stripe.android.view;

public final class AddPaymentMethodActivityStarter {
    /**
     * What the add-payment-method screen reports: the id of the payment method added, or null
     * when none was.
     */
    public static final class Result {
        public final String paymentMethodId;

        public Result(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
        }
    }
}
