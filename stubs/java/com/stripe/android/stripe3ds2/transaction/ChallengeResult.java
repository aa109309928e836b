// Stands in for Stripe's 3-D Secure challenge result (com.stripe:stripe-android), which this build
// does not have.
package com.stripe.android.stripe3ds2.transaction;

/**
 * How a card issuer's challenge ended.
 */
public class ChallengeResult {
}
