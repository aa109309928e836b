/*
 * One method, i, taking a message and an InvalidDataException from the websocket library.
 */
package realtime;

import org.java_websocket.exceptions.InvalidDataException;

/**
 * A part of a realtime client; i is told of a frame that could not be read.
 */
public interface RealtimeComponent {
    void i(String message, InvalidDataException ex);
}
