/*
 * There are two constants, from the milder warning to the more severe one.
 */
package link;

/**
 * The battery warnings the reader SDK reports.
 */
public enum BatteryStatus {
    BATTERY_LOW,
    BATTERY_CRITICALLY_LOW
}
