// Stands in for the Stripe Android SDK (com.stripe:stripe-android); see com.stripe.android.Stripe.
package com.stripe.android.model;

/**
 * A single-use card token.
 */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
