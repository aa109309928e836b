package app.monitor;

/**
 * How the audio jack carries bytes to the reader.
 */
public enum TransferMode {
    T_2400Hz
}
