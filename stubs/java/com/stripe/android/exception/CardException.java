// Stands in for the Stripe Android SDK (com.stripe:stripe-android); see com.stripe.android.Stripe.
package com.stripe.android.exception;

/**
 * Stripe refused the card; the message is the one Stripe gives the user.
 */
public class CardException extends Exception {
    private final String code;

    public CardException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
