/*
 * Implementers receive one ChallengeResult per call through their single method.
 */
package challenge;

import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

/**
 * Gets the result of a card issuer's 3-D Secure challenge.
 */
public interface ChallengeResultHandler {
    void a(ChallengeResult result);
}
