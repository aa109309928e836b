/*
 * Completion callback that takes an error or the ByteBufferList read, plus one extra untyped
 * argument.
 */
package future;

import com.koushikdutta.async.ByteBufferList;

/**
 * Receives the end of a read: the error, or the data read.
 */
public interface ResultReceiver {
    void deliver(Exception error, ByteBufferList result, Object extra);
}
