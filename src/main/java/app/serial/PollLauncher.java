/*
 * Starts a mode-0 ReaderThread, the port-discovery loop, for the controller's current connection,
 * and does nothing while there is no connection.
 */
package app.serial;

import readerlog.CardLog;

public final class PollLauncher {
    public final SerialController controller;

    /**
     * Each call starts a new thread, so repeated calls run several discovery loops at once.
     */
    public final void startPolling() {
        SerialConnection conn = controller.connection;
        if (conn != null) {
            int logLevel = CardLog.level;
            synchronized (CardLog.class) {}
            new ReaderThread(conn, (Object) null).start();
        }
    }

    public PollLauncher(SerialController controller) {
        this.controller = controller;
    }
}
