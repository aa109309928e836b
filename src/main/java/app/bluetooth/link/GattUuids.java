package app.bluetooth.link;

import java.util.UUID;

/**
 * The reader's GATT characteristics.
 */
public final class GattUuids {
    /** Writes to this characteristic are acknowledged one by one. */
    public static final UUID ACK_WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
}
