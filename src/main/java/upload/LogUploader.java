/*
 * Holds an uploader's encoder and read timeout as final fields set once at construction.
 */
package upload;

/**
 * Sends batches of logged events to the log server: encoder writes each batch, readTimeout is in
 * milliseconds.
 */
public final class LogUploader {
    public final Object encoder;
    public final int readTimeout;

    public LogUploader(Object encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
