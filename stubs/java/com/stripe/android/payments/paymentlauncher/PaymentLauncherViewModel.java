// Stands in for Stripe's payment launcher model (com.stripe:stripe-android), which this build does
// not have.
package com.stripe.android.payments.paymentlauncher;

import com.stripe.android.payments.PaymentFlowResult;

public class PaymentLauncherViewModel {
    /**
     * The last flow result reported, to be checked against the payment.
     */
    public PaymentFlowResult.Unvalidated flowResult;

    /**
     * Only stores the result. The SDK's view model goes on to fetch and check the payment and then
     * reports its outcome.
     */
    public void onPaymentFlowResult$payments_core_release(PaymentFlowResult.Unvalidated result) {
        this.flowResult = result;
    }
}
