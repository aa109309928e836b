/*
 * Implementers receive either a payment method nonce or the exception that stopped its creation.
 */
package callbacks;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Told how turning a card into a payment method nonce went: d() with the nonce, n() with the
 * failure.
 */
public interface ResultListener {
    void d(PaymentMethodNonce nonce);

    void n(Exception exception);
}
