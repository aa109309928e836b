// Stands in for Stripe's payment methods screen (com.stripe:stripe-android), which this build does
// not have.
package com.stripe.android.view;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentMethodsActivity extends AppCompatActivity {
    /**
     * A payment method just added is the one picked: the screen finishes with its id.
     */
    public void onAddPaymentMethodResult$payments_core_release(AddPaymentMethodActivityStarter.Result result) {
        if (result.paymentMethodId != null) {
            setResult(RESULT_OK, new Intent().putExtra("payment_method_id", result.paymentMethodId));
            finish();
        }
    }
}
