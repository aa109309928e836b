/*
 * Error kinds a session reports: firmware, session, vendor token, initialization.
 */
package app.bluetooth.link;

public enum SessionError
{
    SessionError_FirmwareNotSupported,
    SessionError_InvalidSession,
    SessionError_InvalidVendorToken,
    SessionError_SessionNotInitialized
}
