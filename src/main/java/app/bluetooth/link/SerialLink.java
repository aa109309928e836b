/*
 * Fixes the DataLink action at 3 and passes its stream and receiver through unchanged.
 */
package app.bluetooth.link;

import java.io.InputStream;

/**
 * The input of a serial link.
 */
public final class SerialLink extends DataLink {
    public SerialLink(InputStream input, FrameReceiver receiver) {
        super(3, input, receiver);
    }
}
