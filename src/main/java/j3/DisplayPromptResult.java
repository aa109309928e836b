/*
 * Reported through Device.onDisplayPromptResult as that event's single value.
 */
package j3;

/**
 * How a prompt shown on the reader ended.
 */
public enum DisplayPromptResult {
    BUTTON_CONFIRMATION_TIMEOUT,
    CANCELLED_BY_COMMAND,
    CANCEL_BUTTON_PRESSED,
    CONFIRM_BUTTON_PRESSED,
    DISPLAY_END
}
