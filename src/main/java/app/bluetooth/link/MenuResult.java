/*
 * Declares four constants, SUCCESS, CANCEL, TIMEOUT and INVALID_SELECTION, with no fields.
 */
package app.bluetooth.link;

public enum MenuResult {
    SUCCESS,
    CANCEL,
    TIMEOUT,
    INVALID_SELECTION;

    private MenuResult() {
    }
}
