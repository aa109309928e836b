/*
 * Tries once to reopen the connection reached through the owner's PollLauncher. On success it
 * marks the controller connected, calls handler.T(21) when the API level is 21, and asks the
 * listener to initialise the device.
 */
package app.serial;

import app.protocol.AppState;

import readerlog.CardLog;

public final class ReconnectTask implements Runnable {
    public final SerialConnection owner;

    public ReconnectTask(SerialConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int logLevel = CardLog.level;
        synchronized (CardLog.class) {}
        PollLauncher launcher = this.owner.poller;
        if (launcher.controller.connection.attemptOpen()) {
            launcher.controller.connected = true;
            if (AppState.apiLevel == 21) {
                launcher.controller.handler.T(21);
            }
            launcher.controller.listener.initDevice();
        }
    }
}
