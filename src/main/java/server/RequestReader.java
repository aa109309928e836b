/*
 * Collects the parts of a multipart body. A part is built in headers and buffer while it is read,
 * and reset moves it into parts, so reset must run each time a part ends.
 */
package server;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.FilteredDataEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a multipart request body part by part: headers is the part being read and buffer its
 * data so far; parts keeps the parts read to the end.
 */
public class RequestReader extends FilteredDataEmitter {
    public HeaderBlock headers;
    public ByteBufferList buffer;
    public final List<HeaderBlock> parts = new ArrayList<>();

    /**
     * Ends the part being read, keeping it with its data.
     */
    public void reset() {
        // With no part under way, reset only clears. buffer may still be null, and a part with no
        // data is then kept with null data.
        if (headers != null) {
            headers.data = buffer;
            parts.add(headers);
        }
        headers = null;
        buffer = null;
    }
}
