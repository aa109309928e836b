/*
 * Link kinds a reader may use; NONE is declared first, with ordinal 0.
 */
package j3;

/**
 * The link a reader is reached over.
 */
public enum Mode {
    NONE,
    AUDIO,
    BLUETOOTH,
    SERIAL,
    USB
}
