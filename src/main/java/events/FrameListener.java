/*
 * Completion callback: onCompleted gets null after a normal end, or the exception that stopped the
 * stream.
 */
package events;

/**
 * Told that a stream ended, with the failure or null.
 */
public interface FrameListener {
    void onCompleted(Exception exception);
}
