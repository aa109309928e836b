/*
 * Carried by Device.onLedStateChanged as the single value of onLedStateChanged.
 */
package j3;

/**
 * States of the reader's status light.
 */
public enum LedState {
    ALERT,
    SUCCESS
}
