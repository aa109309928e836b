/*
 * Runs one queued device command chosen by type: type 0 sends a SEND_DATA command built from a hex
 * string, and every other type builds a SET_DATE_TIME command. Both paths pass the same gate on
 * the FrameHandler statics. An uninitialized command channel reports COMM_LINK_UNINITIALIZED, a
 * device that is not ready gets onNotReady, and an audio channel that has not started is started
 * first. Each built Command is stored in FrameHandler.lastPacket, with frameCount reset to 0,
 * before it is sent.
 */
package app.bluetooth.link;

import link.CommLink;

public final class CommandTask implements Runnable {
    public final String value;
    public final int type;

    public CommandTask(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run() {
        int type = this.type;
        String value = this.value;
        switch (type) {
            case 0:
                if (FrameHandler.commandChannel == null) {
                    FrameHandler.device.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED, "");
                } else if (!FrameHandler.device.isReady()) {
                    FrameHandler.device.onNotReady();
                } else {
                    CommandChannel commandChannel = FrameHandler.commandChannel;
                    // An audio channel is started on the first command, but only when no
                    // DeviceController.commLink is in use. If start leaves it unstarted, the
                    // command is dropped with no error callback.
                    if (commandChannel.connectionType == ConnectionType.AUDIO && !commandChannel.started && DeviceController.commLink == null) {
                        commandChannel.start();
                        if (!FrameHandler.commandChannel.started && DeviceController.commLink == null) {
                            return;
                        }
                    }
                    // When a commLink is present, raw data sending is refused with CMD_NOT_SUPPORT
                    // rather than routed through it.
                    if (DeviceController.commLink != null) {
                        FrameHandler.device.notifyError(ErrorCode.CMD_NOT_SUPPORT, "");
                        return;
                    }
                    // A null value becomes an empty string, which skips the hex check and is
                    // passed to hexToBytes as is.
                    if (value == null) {
                        value = "";
                    }
                    if (!value.equals("") && !HexCodec2.isHex(value)) {
                        FrameHandler.device.notifyError(ErrorCode.INPUT_INVALID, "Invalid HEX string");
                        return;
                    }
                    String data = "" + value;
                    FrameHandler.frameCount = 0;
                    FrameHandler.lastPacket = new Command(CommandCodes.SEND_DATA, (byte) 0, (byte) 0, HexCodec2.hexToBytes(data));
                    FrameHandler.commandChannel.send(FrameHandler.lastPacket);
                    return;
                }
                break;
            default:
                if (FrameHandler.commandChannel == null) {
                    FrameHandler.device.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED, "");
                } else if (!FrameHandler.device.isReady()) {
                    FrameHandler.device.onNotReady();
                } else {
                    CommandChannel channel = FrameHandler.commandChannel;
                    if (channel.connectionType == ConnectionType.AUDIO && !channel.started && DeviceController.commLink == null) {
                        channel.start();
                        if (!FrameHandler.commandChannel.started && DeviceController.commLink == null) {
                            return;
                        }
                    }
                    CommLink commLink = DeviceController.commLink;
                    // The commLink route takes the value exactly as given, with no length or digit
                    // checks.
                    if (commLink != null) {
                        commLink.setDateTime(value);
                        return;
                    } else if (value.length() != 12) {
                        FrameHandler.device.notifyError(ErrorCode.INPUT_INVALID, "");
                        return;
                    } else {
                        byte[] bytes;
                        try {
                            // Each pair of decimal digits becomes one byte.
                            bytes = new byte[(value.length() / 2)];
                            int pos = 0;
                            while (pos < value.length() - 1) {
                                int next = pos + 2;
                                // For example, "123456789012" yields the bytes 12, 34, 56, 78, 90
                                // and 12. Two digits never exceed 99, so the mask changes nothing.
                                // A pair that is not a number throws NumberFormatException, and
                                // the catch turns it into INPUT_INVALID.
                                bytes[pos / 2] = (byte) (Integer.parseInt(value.substring(pos, next)) & 255);
                                pos = next;
                            }
                        } catch (Exception e) {
                            FrameHandler.device.notifyError(ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                        String hex = HexCodec2.bytesToHex(bytes);
                        // The payload is the byte count in HexCodec2.toHex form followed by the
                        // data hex, so twelve digits give a count of 6 ahead of six data bytes.
                        String payload = "" + HexCodec2.toHex(hex.length() / 2) + hex;
                        FrameHandler.frameCount = 0;
                        FrameHandler.lastPacket = new Command(CommandCodes.SET_DATE_TIME, (byte) 0, (byte) 0, HexCodec2.hexToBytes(payload));
                        FrameHandler.commandChannel.send(FrameHandler.lastPacket);
                        return;
                    }
                }
                break;
        }
    }
}
