/*
 * AndroidAsync callback contract: D receives the emitter that did the read and the ByteBufferList
 * holding the bytes.
 */
package events;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

/**
 * Takes the data an emitter reads.
 */
public interface DataListener {
    void D(DataEmitter emitter, ByteBufferList list);
}
