/*
 * Two-valued; the listener gets any detail beside it in a table.
 */
package app.bluetooth.link;

/**
 * How an exchange with a contactless card ended.
 */
public enum NfcStatus {
    SUCCESS,
    FAIL
}
