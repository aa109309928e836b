/*
 * Reasons a session can fail: unsupported firmware, an invalid session or vendor token, or a
 * session not yet initialized.
 */
package app.headset;

public enum SessionError {
    FIRMWARE_NOT_SUPPORTED,
    INVALID_SESSION,
    INVALID_VENDOR_TOKEN,
    SESSION_NOT_INITIALIZED
}
