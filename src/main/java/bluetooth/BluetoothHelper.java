/*
 * Keeps one shared instance, made on the first instance() call, and a static table of named
 * Bluetooth switches; setEnabled records each switch's state under its name, replacing any earlier
 * value.
 */
package bluetooth;

import java.util.HashMap;
import java.util.Map;

/**
 * Named on/off switches of the reader's Bluetooth side, kept in one instance for the app.
 */
public final class BluetoothHelper {
    private static BluetoothHelper instance;
    public static final Map<String, Boolean> switches = new HashMap<>();

    public static synchronized BluetoothHelper instance(Object context, Object owner) {
        if (instance == null) {
            instance = new BluetoothHelper();
        }
        return instance;
    }

    public static synchronized void setEnabled(String name, boolean enabled) {
        switches.put(name, enabled);
    }
}
