/*
 * Connection phases: idle, then scanning, connecting and connected, for BTV2 and for BTV4.
 */
package app.bluetooth.link;

public enum ConnectionState {
    IDLE,
    SCANNING_BTV2,
    CONNECTING_BTV2,
    CONNECTED_BTV2,
    SCANNING_BTV4,
    CONNECTING_BTV4,
    CONNECTED_BTV4
}
