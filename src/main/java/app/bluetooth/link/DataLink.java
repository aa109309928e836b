/*
 * Subclasses fix action and supply the stream; stopped is volatile, so closeLink on one thread is
 * seen by the thread polling it.
 */
package app.bluetooth.link;

import java.io.InputStream;

/**
 * A link's input, polled by a ReaderTask of the link's action until stopped.
 */
public abstract class DataLink {
    public final int action;
    public final InputStream input;
    public final FrameReceiver receiver;
    public volatile boolean stopped;

    protected DataLink(int action, InputStream input, FrameReceiver receiver) {
        this.action = action;
        this.input = input;
        this.receiver = receiver;
    }

    /**
     * Only sets the flag; the input stream itself is not closed here.
     */
    public void closeLink() {
        stopped = true;
    }
}
