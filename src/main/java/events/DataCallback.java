/*
 * Forwards a transport's callbacks to one AppState. Incoming bytes go to its listener's monitor,
 * while frames and the connect notice go to its host.
 */
package events;

import app.protocol.AppState;
import app.protocol.CardFrame;

/**
 * What a reader transport tells the reader state it works for (target, an AppState): the bytes it
 * read, each frame, and that the link is up.
 */
public class DataCallback {
    /**
     * Only the constructor assigns this field, and always with an AppState, so the casts in the
     * methods hold.
     */
    public final Object target;

    public DataCallback(AppState state) {
        this.target = state;
    }

    public void onData(byte[] data) {
        ((AppState) target).listener.dataInOutMonitor(data, true);
    }

    public void onFrame(CardFrame frame) {
        ((AppState) target).host.processPacket(frame);
    }

    public void onConnected() {
        ((AppState) target).host.initDevice();
    }
}
