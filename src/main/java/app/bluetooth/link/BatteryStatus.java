/*
 * Two levels only; a normal battery has no constant here.
 */
package app.bluetooth.link;

/**
 * Battery levels a reader flags in its frames.
 */
public enum BatteryStatus {
    LOW,
    CRITICALLY_LOW
}
