/*
 * Runs one reader command or one listener callback, chosen by opcode, on whichever thread the task
 * is posted to. Most opcodes just invoke a single callback on the static CardReaderBase.listener.
 * The command opcodes, all but 19, return silently unless the controller is ready. Each then
 * either builds a frame for CardReaderBase.send, reporting DEVICE_BUSY when send returns false, or
 * delegates to the static DeviceController when controllerMode is on. Payloads come from static
 * CardReaderBase fields that must be filled before the task runs: pendingHexData with
 * pendingHexIndex, hexChunks with hexChunkIndex, and amount, cashbackAmount, currencyCode and
 * transactionType.
 */
package app.headset;

import app.bluetooth.link.ConnectionTask;
import app.bluetooth.link.DeviceController;
import app.bluetooth.link.ErrorCode;
import app.bluetooth.link.FrameHandler;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

/**
 * opcode picks the case in run; controller is only used by the command opcodes, for the readiness
 * check, error reports and, in opcode 19, the posted result.
 */
public final class DeviceCommandTask implements Runnable {
    public final int opcode;
    public final CardReaderBase controller;

    @Override
    public final void run() {
        switch (this.opcode) {
            // Opcodes 0 to 3, 5 to 11, 15, 17, 20, 22 to 26 and the default only invoke one
            // listener callback and touch no other state.
            case 0:
                CardReaderBase.listener.onReady();
                return;
            case 1:
                CardReaderBase.listener.onStopped();
                return;
            case 2:
                CardReaderBase.listener.onIdle();
                return;
            case 3:
                CardReaderBase.listener.onPowerDown();
                return;
            // Sends the hex string at pendingHexData[pendingHexIndex] as one framed command; the
            // index is read but not advanced here.
            case 4: {
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    CardReaderBase.link.prepare();
                    // The entry is validated before any bytes are built, so an invalid string
                    // reports INPUT_INVALID and sends nothing.
                    if (!HexUtils.isHex(CardReaderBase.pendingHexData[CardReaderBase.pendingHexIndex])) {
                        cardReaderBase.reportError(ErrorCode.INPUT_INVALID, "Invalid HEX string");
                        return;
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] data = Constants.data;
                    byte[] bt = HexUtils.toBytes(CardReaderBase.pendingHexData[CardReaderBase.pendingHexIndex]);
                    // Frame layout: header byte, 33, 255, 0, 0, then the payload length as two
                    // bytes high byte first, then the payload. For a 300-byte payload the length
                    // bytes are 0x01 and 0x2C; a payload of 65536 bytes or more keeps only the low
                    // 16 bits of its length.
                    byteArrayOutputStream.write(CommandCode.header);
                    byteArrayOutputStream.write(33);
                    byteArrayOutputStream.write(255);
                    byteArrayOutputStream.write(0);
                    byteArrayOutputStream.write(0);
                    byteArrayOutputStream.write((bt.length >> 8) & 255);
                    byteArrayOutputStream.write(bt.length & 255);
                    byteArrayOutputStream.write(bt, 0, bt.length);
                    byte[] bt2 = byteArrayOutputStream.toByteArray();
                    // A false result from send reports DEVICE_BUSY; on success the task ends with
                    // no further callback here.
                    if (!CardReaderBase.send(new CommandPacket(bt2, (byte) 118))) {
                        cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
                        return;
                    }
                    return;
                }
                DeviceController bbDeviceController = CardReaderBase.deviceController;
                Hashtable hashtable = CardReaderBase.commandData;
                // Controller mode reports CMD_NOT_SUPPORT while DeviceController.currentTask is
                // non-null. Otherwise beginOperation runs before a new thread starts the
                // ConnectionTask with the frame handler, commandData and kind 2.
                if (DeviceController.currentTask != null) {
                    bbDeviceController.notifyError(ErrorCode.CMD_NOT_SUPPORT, "");
                    return;
                }
                bbDeviceController.beginOperation();
                FrameHandler frameHandler = bbDeviceController.frameHandler;
                ConnectionTask connectionTask = new ConnectionTask(frameHandler, hashtable, 2);
                new Thread(connectionTask).start();
                return;
            }
            case 5:
                CardReaderBase.listener.onPowerButtonPressed();
                return;
            case 6:
                CardReaderBase.listener.onDeviceReset();
                return;
            case 7:
                CardReaderBase.listener.onEnterStandbyMode();
                return;
            case 8:
                CardReaderBase.listener.onUsbConnected();
                return;
            case 9:
                CardReaderBase.listener.onUsbDisconnected();
                return;
            case 10:
                CardReaderBase.listener.onSessionInitialized();
                return;
            case 11:
                CardReaderBase.listener.onRequestStartEmv();
                return;
            // Device info request: a one-byte frame holding only the header, sent as command 8, or
            // requestDeviceInfo in controller mode.
            case 12: {
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    CardReaderBase.link.prepare();
                    byte[] bt = new byte[]{CommandCode.header};
                    if (!CardReaderBase.send(new CommandPacket(bt, (byte) 8))) {
                        cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
                        return;
                    }
                    return;
                }
                CardReaderBase.deviceController.requestDeviceInfo();
                return;
            }
            // Sends the entry at hexChunks[hexChunkIndex], which must be inside the array. Unlike
            // the other command opcodes this has no controller-mode branch.
            case 13: {
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                CardReaderBase.link.prepare();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // An invalid chunk returns before the index moves, so the same entry is checked
                // again on the next run.
                if (!HexUtils.isHex(CardReaderBase.hexChunks[CardReaderBase.hexChunkIndex])) {
                    cardReaderBase.reportError(ErrorCode.INPUT_INVALID, "Invalid HEX string");
                    return;
                }
                byte[] data = Constants.data;
                byte[] bt = HexUtils.toBytes(CardReaderBase.hexChunks[CardReaderBase.hexChunkIndex]);
                // The index is advanced before sending, so successive runs walk the array and it
                // has moved on even if send then fails.
                ++CardReaderBase.hexChunkIndex;
                // Same frame layout as opcode 4, with 27 in place of 33 as the second byte.
                byteArrayOutputStream.write(CommandCode.header);
                byteArrayOutputStream.write(27);
                byteArrayOutputStream.write(255);
                byteArrayOutputStream.write(0);
                byteArrayOutputStream.write(0);
                byteArrayOutputStream.write((bt.length >> 8) & 255);
                byteArrayOutputStream.write(bt.length & 255);
                byteArrayOutputStream.write(bt, 0, bt.length);
                byte[] bt2 = byteArrayOutputStream.toByteArray();
                if (!CardReaderBase.send(new CommandPacket(bt2, (byte) 118))) {
                    cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
                    return;
                }
                return;
            }
            // Reset request: a header-only frame sent as command 126, or resetDevice in controller
            // mode.
            case 14: {
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    CardReaderBase.link.prepare();
                    byte[] bt = new byte[]{CommandCode.header};
                    if (!CardReaderBase.send(new CommandPacket(bt, (byte) 126))) {
                        cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
                        return;
                    }
                    return;
                }
                CardReaderBase.deviceController.resetDevice();
                return;
            }
            case 15:
                CardReaderBase.listener.onWaiting();
                return;
            // Time request: a header-only frame sent as command 42, or requestTime in controller
            // mode.
            case 16: {
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    CardReaderBase.link.prepare();
                    byte[] bt = new byte[]{CommandCode.header};
                    if (!CardReaderBase.send(new CommandPacket(bt, (byte) 42))) {
                        cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
                        return;
                    }
                    return;
                }
                CardReaderBase.deviceController.requestTime();
                return;
            }
            case 17:
                CardReaderBase.listener.onCancelled();
                return;
            // Extended info exists only in controller mode; without it the request reports
            // CMD_NOT_AVAILABLE.
            case 18: {
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    cardReaderBase.reportError(ErrorCode.CMD_NOT_AVAILABLE, "");
                    return;
                }
                CardReaderBase.deviceController.requestExtendedInfo();
                return;
            }
            // Presence probe, run with no readiness check: it sends a three-byte frame as command
            // 80, waits on lock, then posts a ModeRunnable of kind 0. That ModeRunnable calls
            // onDeviceHere with whether deviceResponse is non-null.
            case 19: {
                CardReaderBase.link.prepare();
                byte[] bt = new byte[]{CommandCode.header, 0, -6};
                CommandPacket message = new CommandPacket(bt, (byte) 80);
                // The lock is held from before the send until the wait, so a reply can only
                // notify once this thread is waiting.
                synchronized (CardReaderBase.lock) {
                    // Set before sending, so the reply handler knows a waiter is blocked on lock.
                    CardReaderBase.responseHandler.awaitingReply = true;
                    if (!CardReaderBase.send(message)) {
                        CardReaderBase.responseHandler.awaitingReply = false;
                        this.controller.reportError(ErrorCode.DEVICE_BUSY, "");
                        return;
                    }
                    try {
                        CardReaderBase.lock.wait();
                    } catch (InterruptedException interruptedException) {
                    }
                }
                // An interrupt ends the wait just as a reply does, and the wait has no timeout.
                // The reported result rests only on whether deviceResponse was set by then.
                if (CardReaderBase.deviceResponse == null) {
                    CardReaderBase.handler.post(new ModeRunnable(0, false, this.controller));
                } else {
                    CardReaderBase.handler.post(new ModeRunnable(0, true, this.controller));
                }
                return;
            }
            case 20:
                CardReaderBase.listener.onTimeout();
                return;
            // Builds the amount command from the static amount fields; pin and pinKey hold amount
            // and cashbackAmount, whatever their names.
            case 21: {
                if (!this.controller.isReady()) {
                    return;
                }
                String pin = CardReaderBase.amount;
                String pinKey = CardReaderBase.cashbackAmount;
                String optionalData = CardReaderBase.currencyCode;
                int pinAlgorithm = CardReaderBase.transactionType;
                Hashtable hashtable = HexUtils.currencyDecimals;
                // The number of decimal places is looked up in currencyDecimals by the currency
                // code string, and defaults to 2 when the code is absent.
                int maxLen = hashtable.containsKey(optionalData)
                        ? (Integer) hashtable.get(optionalData) : 2;
                String fraction = "";
                int decimalPointIndex = pin.indexOf(".");
                if (decimalPointIndex != -1) {
                    fraction = pin.substring(decimalPointIndex + 1);
                    pin = pin.substring(0, decimalPointIndex);
                }
                // The integer part is left-padded to 12 minus decimals digits and the fraction
                // right-padded to decimals digits, which gives 12 digits, or 6 bytes. With 2
                // decimals, "12.5" becomes "0000000012" + "50" = "000000001250". Neither part is
                // shortened, so "12.345" yields 13 digits.
                int i = 12 - maxLen;
                for (; pin.length() < i; pin = "0" + pin) {
                }
                while (fraction.length() < maxLen) {
                    fraction = fraction + "0";
                }
                String newPin = pin + fraction;
                byte[] data = Constants.data;
                byte[] pinByteArray = HexUtils.toBytes(newPin);
                String str = "";
                int decimalPointIndex2 = pinKey.indexOf(".");
                if (decimalPointIndex2 != -1) {
                    str = pinKey.substring(decimalPointIndex2 + 1);
                    pinKey = pinKey.substring(0, decimalPointIndex2);
                }
                // Cashback is padded the same way, to the same width i, so both amounts convert to
                // the same byte length.
                while (pinKey.length() < i) {
                    pinKey = "0" + pinKey;
                }
                while (str.length() < maxLen) {
                    str = str + "0";
                }
                String newPinKey = pinKey + str;
                byte[] pinKeyByteArray = HexUtils.toBytes(newPinKey);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The currency code is sent as its hex digits converted to bytes, with no
                // validation here.
                byte[] optionalDataByteArray = HexUtils.toBytes(optionalData);
                // Types 1 to 3 and 5 to 7 write amount, cashback and currency plus one trailing
                // byte that differs per type. Type 4 writes twelve zero bytes in place of both
                // amounts. Any other type, including the cleared value 0, writes nothing, so an
                // empty payload is sent.
                if (pinAlgorithm == 1) {
                    bytes.write(pinByteArray, 0, pinByteArray.length);
                    bytes.write(pinKeyByteArray, 0, pinKeyByteArray.length);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(4);
                } else if (pinAlgorithm == 2) {
                    bytes.write(pinByteArray, 0, pinByteArray.length);
                    bytes.write(pinKeyByteArray, 0, pinKeyByteArray.length);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(8);
                } else if (pinAlgorithm == 3) {
                    bytes.write(pinByteArray, 0, pinByteArray.length);
                    bytes.write(pinKeyByteArray, 0, pinKeyByteArray.length);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(2);
                } else if (pinAlgorithm == 4) {
                    bytes.write(new byte[]{0, 0, 0, 0, 0, 0}, 0, 6);
                    bytes.write(new byte[]{0, 0, 0, 0, 0, 0}, 0, 6);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(6);
                } else if (pinAlgorithm == 5) {
                    bytes.write(pinByteArray, 0, pinByteArray.length);
                    bytes.write(pinKeyByteArray, 0, pinKeyByteArray.length);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(16);
                } else if (pinAlgorithm == 6) {
                    bytes.write(pinByteArray, 0, pinByteArray.length);
                    bytes.write(pinKeyByteArray, 0, pinKeyByteArray.length);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(18);
                } else if (pinAlgorithm == 7) {
                    bytes.write(pinByteArray, 0, pinByteArray.length);
                    bytes.write(pinKeyByteArray, 0, pinKeyByteArray.length);
                    bytes.write(optionalDataByteArray, 0, optionalDataByteArray.length);
                    bytes.write(20);
                }
                byte[] bt = bytes.toByteArray();
                CommandPacket message = new CommandPacket(bt, (byte) 4);
                // A failed send reports DEVICE_BUSY and keeps the stored values.
                if (!CardReaderBase.send(message)) {
                    this.controller.reportError(ErrorCode.DEVICE_BUSY, "");
                    return;
                }
                // The stored values are cleared after every successful send, so the next request
                // starts from zero amounts and no currency.
                CardReaderBase.amount = "0";
                CardReaderBase.cashbackAmount = "0";
                CardReaderBase.transactionType = 0;
                CardReaderBase.currencyCode = "";
                return;
            }
            case 22:
                CardReaderBase.listener.onRequestSetAmount();
                return;
            case 23:
                CardReaderBase.listener.onBusy();
                return;
            case 24:
                CardReaderBase.listener.onComplete();
                return;
            case 25:
                CardReaderBase.listener.onRequestTerminalTime();
                return;
            case 26:
                CardReaderBase.listener.onRequestClearDisplay();
                return;
            // Any opcode above 26 or below 0 lands here.
            default:
                CardReaderBase.listener.onRequestFinalConfirm();
        }
    }

    public DeviceCommandTask(CardReaderBase cardReaderBase, int n) {
        this.opcode = n;
        this.controller = cardReaderBase;
    }
}
