/*
 * Card modes a session can use: VAS, dual, single or payment.
 */
package app.bluetooth.link;

public enum CardMode {
    VAS,
    DUAL,
    SINGLE,
    PAYMENT
}
