/*
 * Reads frames from a USB input stream through DataLink, passing the fixed first argument 4 and
 * the receiver.
 */
package app.bluetooth.link;

import java.io.InputStream;

/**
 * The input of a USB (the pipe the USB channel writes reports to) link.
 */
public final class UsbLink extends DataLink {
    public UsbLink(InputStream input, FrameReceiver receiver) {
        super(4, input, receiver);
    }
}
