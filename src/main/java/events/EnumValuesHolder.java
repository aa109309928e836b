/*
 * Static helpers that queue reader work on handlers. postEvent wraps the reader and opcode in a
 * DeviceCommandTask and posts it on the given handler. dispatch posts a ResultCallback on
 * CardReaderBase's shared handler.
 */
package events;

import android.os.Handler;

import app.headset.CardReaderBase;
import app.headset.DeviceCommandTask;
import app.headset.ResultCallback;

/**
 * Posts the reader controller's events to its listener: postEvent by the opcode of a
 * {@link DeviceCommandTask}, dispatch a session's plug event (1 plugged in, 2 unplugged) with its
 * tag as a status. Its int-coded constants, 1 to 9, size EnumSwitchMaps' switch table.
 */
public final class EnumValuesHolder {
    public static void postEvent(CardReaderBase reader, int opcode, Handler handler) {
        handler.post(new DeviceCommandTask(reader, opcode));
    }

    public static void dispatch(CardReaderBase reader, int event, String tag) {
        // Only event code 1 maps to true; any other code, such as 2, maps to false.
        CardReaderBase.handler.post(new ResultCallback(event == 1, tag, 1));
    }

    public static int[] _values() {
        return androidx.compose.animation.core.IntEnums.values(9);
    }
}
