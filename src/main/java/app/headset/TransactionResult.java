/*
 * The final outcome of a transaction: APPROVED or DECLINED.
 */
package app.headset;

public enum TransactionResult {
    APPROVED,
    DECLINED
}
