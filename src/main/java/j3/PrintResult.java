/*
 * Print outcomes: SUCCESS or one of four printer fault reasons.
 */
package j3;

/**
 * How a print job ended.
 */
public enum PrintResult {
    NO_PAPER_OR_COVER_OPENED,
    OVERHEAT,
    PRINTER_ERROR,
    SUCCESS,
    WRONG_PRINTER_COMMAND
}
