/*
 * Twenty error kinds with no fields; ordinal() follows declaration order, so inserting a constant
 * mid-list shifts every later ordinal and anything relying on it.
 */
package app.bluetooth.link;

/**
 * The errors the reader SDK reports for a command or its link.
 */
public enum CommandCode {
    TIMEOUT,
    CRC_ERROR,
    COMM_ERROR,
    EMV_CMD_INVALID,
    INVALID_INPUT,
    UNSUPPORTED_EMV_CMD,
    UNKNOWN,
    USB_DEVICE_NOT_FOUND,
    COMM_LINK_UNINITIALIZED,
    SLAVE_BUSY,
    USB_NOT_SUPPORTED,
    USB_DEVICE_PERMISSION_DENIED,
    SLAVE_NOT_ACTIVE,
    INPUT_VOLUME_LOW,
    MASTER_BUSY,
    MASTER_ACCESS_DENIED,
    MASTER_OUTPUT_VOLUME_LOW,
    FAIL_START_AUDIO,
    TAMPER,
    PCI_ERROR
}
