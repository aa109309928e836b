/*
 * Keeps one instance and, in static fields, the most recent device-information table and hex data
 * string handed to it; each send call overwrites the previous value.
 */
package bridge;

import java.util.Hashtable;

/**
 * Carries the reader's answers to the newer protocol's handler when that protocol is on; it keeps
 * the last device information and data it was handed.
 */
public final class ProtocolBridge {
    private static ProtocolBridge instance;
    /**
     * Null until sendDeviceInfo is first called.
     */
    public static Hashtable lastDeviceInfo;
    public static String lastData;

    public static ProtocolBridge getInstance(Object context, Object listener) {
        if (instance == null) {
            instance = new ProtocolBridge();
        }
        return instance;
    }

    public static void sendDeviceInfo(Hashtable info) {
        lastDeviceInfo = info;
    }

    public static void sendData(String hex, boolean last) {
        lastData = hex;
    }
}
