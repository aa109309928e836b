/*
 * Fixes the DataLink action at 2 and passes the notification queue stream and receiver through
 * unchanged.
 */
package app.bluetooth.link;

import java.io.InputStream;

/**
 * The input of a Bluetooth 4 (the queue GATT notifications are written to) link.
 */
public final class Btv4Link extends DataLink {
    public Btv4Link(InputStream input, FrameReceiver receiver) {
        super(2, input, receiver);
    }
}
