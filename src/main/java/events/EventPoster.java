/*
 * Each method posts a Runnable to the handler, which later calls Device.report on the handler's
 * thread. The event name is the method's prefix followed by the id, so id 4 gives "event4",
 * "text4" or "result4".
 */
package events;

import android.os.Handler;

import java.util.Hashtable;

import j3.Device;

/**
 * Posts the reader's events to a handler, numbered by event id.
 */
public final class EventPoster {

    public static void post(final Device device, final int id, Handler handler) {
        // The lambda runs later on the handler's thread, so report never runs inside post itself.
        handler.post(() -> device.report("event" + id));
    }

    public static void postText(final Device device, final String text, final int id, Handler handler) {
        handler.post(() -> device.report("text" + id, text));
    }

    public static void postResult(final Device device, final boolean success, final Hashtable data, final int id, Handler handler) {
        handler.post(() -> device.report("result" + id, success, data));
    }

    /**
     * Plain concatenation: ("event", 12) gives "event12".
     */
    public static String append(String prefix, int value) {
        return prefix + value;
    }
}
