/*
 * Sends a transaction request to the reader using values captured at construction, after a
 * readiness check that otherwise returns silently. Without controllerMode, it builds a frame of
 * the header, two length bytes and the length-prefixed order id and random number, and sends it as
 * command 122. With controllerMode, it collects the non-null values under string keys into a
 * Hashtable for DeviceController.startTransaction.
 */
package app.headset;

import app.bluetooth.link.CardInputMode;
import app.bluetooth.link.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

/**
 * All fields are fixed at construction. checkCardMode, checkCardTimeout, the three keys, amount
 * and qrCodeData are used only in controller mode, and length only outside it. qrCodeData must be
 * non-null in controller mode, where its entry under "qrCodeData" is read.
 */
public final class TransactionRequestTask implements Runnable {
    public final String amount;
    public final CardInputMode checkCardMode;
    public final String checkCardTimeout;
    public final CardReaderBase controller;
    public final String encDataKey;
    public final String encMacKey;
    public final String encPinKey;
    public final int length;
    public final String orderId;
    public final String randomNumber;
    public final Hashtable qrCodeData;

    @Override
    public final void run() {
        CardReaderBase cardReaderBase = this.controller;
        if (!cardReaderBase.isReady()) {
            return;
        }
        if (!CardReaderBase.controllerMode) {
            CardReaderBase.link.prepare();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(CommandCode.header);
            // length is written high byte first and only its low 16 bits are kept, e.g. 300 gives
            // 0x01 then 0x2C.
            byteArrayOutputStream.write((byte) (this.length >> 8));
            byteArrayOutputStream.write((byte) this.length);
            // Each optional value is written as a one-byte byte count followed by its bytes, or as
            // a single 0 when absent. An 8-byte order id writes 0x08 then the 8 bytes, and a count
            // above 255 keeps only its low 8 bits.
            if (this.orderId != null) {
                if (!HexUtils.isHex(this.orderId)) {
                    cardReaderBase.reportError(ErrorCode.INPUT_INVALID, "Invalid HEX string");
                    return;
                }
                byte[] bt = Constants.data;
                byte[] bt2 = HexUtils.toBytes(this.orderId);
                byteArrayOutputStream.write(bt2.length);
                byteArrayOutputStream.write(bt2, 0, bt2.length);
            } else {
                byteArrayOutputStream.write(0);
            }
            // Only the order id is checked for hex before conversion; the random number goes
            // straight to toBytes.
            if (this.randomNumber != null) {
                byte[] orderId = Constants.data;
                byte[] bt2 = HexUtils.toBytes(this.randomNumber);
                byteArrayOutputStream.write(bt2.length);
                byteArrayOutputStream.write(bt2, 0, bt2.length);
            } else {
                byteArrayOutputStream.write(0);
            }
            byte[] bt2 = byteArrayOutputStream.toByteArray();
            CommandPacket message = new CommandPacket(bt2, (byte) 122);
            // A false result from send reports DEVICE_BUSY; success produces no callback here.
            if (!CardReaderBase.send(message)) {
                cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
            }
        } else {
            // Hashtable rejects null values, so each entry is added only when non-null and absent
            // values are simply missing keys. The order id is stored under "orderID".
            Hashtable sppaData = new Hashtable();
            if (this.checkCardMode != null) {
                sppaData.put("checkCardMode", this.checkCardMode);
            }
            if (this.checkCardTimeout != null) {
                sppaData.put("checkCardTimeout", this.checkCardTimeout);
            }
            if (this.orderId != null) {
                sppaData.put("orderID", this.orderId);
            }
            if (this.randomNumber != null) {
                sppaData.put("randomNumber", this.randomNumber);
            }
            if (this.encPinKey != null) {
                sppaData.put("encPinKey", this.encPinKey);
            }
            if (this.encDataKey != null) {
                sppaData.put("encDataKey", this.encDataKey);
            }
            if (this.encMacKey != null) {
                sppaData.put("encMacKey", this.encMacKey);
            }
            if (this.amount != null) {
                sppaData.put("amount", this.amount);
            }
            if (this.qrCodeData.containsKey("qrCodeData")) {
                sppaData.put("qrCodeData", this.qrCodeData.get("qrCodeData"));
            }
            CardReaderBase.deviceController.startTransaction(sppaData);
        }
    }

    public TransactionRequestTask(CardReaderBase cardReaderBase, CardInputMode cardInputMode, String string, String string2, String string3, String string4, String string5, String string6, String string7, Hashtable hashtable, int n) {
        this.controller = cardReaderBase;
        this.checkCardMode = cardInputMode;
        this.checkCardTimeout = string;
        this.orderId = string2;
        this.randomNumber = string3;
        this.encPinKey = string4;
        this.encDataKey = string5;
        this.encMacKey = string6;
        this.amount = string7;
        this.qrCodeData = hashtable;
        this.length = n;
    }
}
