/*
 * Declares three constants, TEK, TAK and TPK, with no fields or methods.
 */
package app.bluetooth.link;

public enum PinMode {
    TEK,
    TAK,
    TPK;

    private PinMode() {
    }
}
