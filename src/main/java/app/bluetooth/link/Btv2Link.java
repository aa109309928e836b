/*
 * Fixes the DataLink action at 1 and passes its stream and receiver through unchanged.
 */
package app.bluetooth.link;

import java.io.InputStream;

/**
 * The input of a Bluetooth 2 (RFCOMM socket) link.
 */
public final class Btv2Link extends DataLink {
    public Btv2Link(InputStream input, FrameReceiver receiver) {
        super(1, input, receiver);
    }
}
