/*
 * NONE and AUDIO both get an IdleLink in CommandChannel.
 */
package app.bluetooth.link;

/**
 * The link a reader session runs over.
 */
public enum ConnectionType {
    NONE,
    AUDIO,
    BLUETOOTH_2,
    BLUETOOTH_4,
    SERIAL,
    USB
}
