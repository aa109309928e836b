/*
 * The second value of the onTestResult event, after the TestItem.
 */
package j3;

/**
 * Outcomes of a reader self test.
 */
public enum TestResult {
    CANCEL,
    FAIL,
    INVESTIGATE,
    NOT_DEFINE,
    SUCCESS,
    TIMEOUT
}
