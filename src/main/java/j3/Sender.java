/*
 * One-method sink that Command frames are handed to for sending.
 */
package j3;

/**
 * Sends a frame to the reader.
 */
public interface Sender {
    void send(Command command);
}
