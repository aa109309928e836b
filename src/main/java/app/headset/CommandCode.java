/*
 * Holds the header byte that sendNextCapkChunk writes first in every CAPK chunk. It is static and
 * can be changed.
 */
package app.headset;

/**
 * The byte that opens the payload of the reader's single-byte requests and of its data frames.
 */
public final class CommandCode {
    public static byte header = 2;
}
