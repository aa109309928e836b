/*
 * One constant, DISPLAY_ONLY; Device keeps the current choice in displayMode.
 */
package j3;

/**
 * How the reader shows a prompt.
 */
public enum DisplayMode {
    DISPLAY_ONLY
}
