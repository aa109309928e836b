// Stands in for the Stripe Android SDK (com.stripe:stripe-android). Maven Central serves it, but its
// resources need Material Components, which do not link with this build's aapt, and its calls go to
// Stripe's own servers. Billing stand-in: every card is declined (as Stripe declines a card) unless a
// test has called setCardsApproved(true).
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

import java.util.UUID;

/**
 * Turns card details into a single-use card token.
 */
public class Stripe {

    private static volatile boolean sCardsApproved;

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /**
     * Whether the stand-in issues tokens (true) or declines every card (false, the default).
     */
    public static void setCardsApproved(boolean approved) {
        sCardsApproved = approved;
    }

    /**
     * Blocks like the real call. Declines with "Your card was declined." unless cards are approved.
     */
    public Token createCardTokenSynchronous(CardParams cardParams) throws CardException {
        if (publishableKey == null || !publishableKey.startsWith("pk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key: " + publishableKey);
        }
        if (!sCardsApproved) {
            throw new CardException("Your card was declined.", "card_declined");
        }
        final String number = cardParams.getNumber();
        final String last4 = number.length() >= 4 ? number.substring(number.length() - 4) : number;
        // The id is made up locally as tok_, the brand, 14 random hex digits and the last four
        // card digits, where Stripe's servers issue an opaque id. For example, 4242424242424242
        // gives tok_visa_ followed by 14 hex digits and then 4242, and a number shorter than four
        // digits is appended whole.
        return new Token("tok_" + brand(number) + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14) + last4);
    }

    /**
     * The card's brand from the number's leading digits, named as in Stripe's test tokens; the
     * token carries it to the backend, which reads the card's brand from it.
     */
    private static String brand(String number) {
        if (number.startsWith("4")) return "visa";
        if (number.matches("5[1-5].*|2(22[1-9]|2[3-9]\\d|[3-6]\\d\\d|7[01]\\d|720).*")) return "mastercard";
        if (number.matches("3[47].*")) return "amex";
        if (number.matches("6011.*|65.*|64[4-9].*")) return "discover";
        if (number.matches("3(0[0-5]|[68]).*")) return "diners";
        if (number.matches("35.*")) return "jcb";
        return "unknown";
    }
}
