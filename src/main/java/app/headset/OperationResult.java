/*
 * The two outcomes an operation can report: SUCCESS or FAIL.
 */
package app.headset;

public enum OperationResult {
    SUCCESS,
    FAIL
}
