/*
 * Captures a result at construction and delivers it when run, so the listener is called on
 * whichever thread runs the task.
 */
package app.bluetooth.link;

import java.util.Hashtable;

/**
 * Posted to the app's handler to hand a keyed result, its success flag and its code to the
 * controller's listener.
 */
public final class FlagMapResultTask implements Runnable {
    public final DeviceController controller;
    public final boolean success;
    public final Hashtable<String, String> data;
    public final int code;

    public FlagMapResultTask(DeviceController controller, boolean success, Hashtable<String, String> data, int code) {
        this.controller = controller;
        this.success = success;
        this.data = data;
        this.code = code;
    }

    @Override
    public void run() {
        // controller.listener is read at run time, not at construction, so a listener swapped in
        // meanwhile gets the call; a null one throws NullPointerException.
        controller.listener.onResultMap(success, data, code);
    }
}
