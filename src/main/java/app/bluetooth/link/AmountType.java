/*
 * Five kinds of amount, built from a base amount, cashback and tips.
 */
package app.bluetooth.link;

public enum AmountType {
    AMOUNT_ONLY,
    AMOUNT_AND_CASHBACK,
    CASHBACK_ONLY,
    TIPS_ONLY,
    AMOUNT_AND_TIPS
}
