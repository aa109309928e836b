package app.bluetooth.link;

/**
 * Drives a card reader; listener is told of what the reader reports.
 */
public class DeviceController {
    public DeviceControllerListener listener;
}
