/*
 * Runs a job chosen by kind and, in a finally block, clears DeviceController.currentTask whatever
 * happens, so even a thrown exception frees the controller for its next operation.
 */
package app.bluetooth.link;

import java.util.Hashtable;

/**
 * Link work run on a thread of its own, by kind. Kind 2 sends the hex string under "data" in the
 * table to the reader as raw data, as {@link CommandTask} does. The controller's operation ends
 * with it.
 */
public final class ConnectionTask implements Runnable {
    public final FrameHandler frameHandler;
    public final Hashtable data;
    public final int kind;

    public ConnectionTask(FrameHandler frameHandler, Hashtable data, int kind) {
        this.frameHandler = frameHandler;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 2:
                    // A missing "data" key passes null to CommandTask; a non-String value throws
                    // ClassCastException, and currentTask is still cleared.
                    new CommandTask((String) this.data.get("data"), 0).run();
                    return;
                // Any other kind does nothing but still releases currentTask.
                default:
            }
        } finally {
            DeviceController.currentTask = null;
        }
    }
}
