// Stands in for Braintree's payment method nonce (com.braintreepayments.api:braintree), which this
// build does not have.
package com.braintreepayments.api.models;

/**
 * A one-time reference to a payment method, sent to the server instead of the card.
 */
public class PaymentMethodNonce {
    public final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }
}
