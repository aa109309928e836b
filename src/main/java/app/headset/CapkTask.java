/*
 * Uploads or hands on one CAPK record, depending on kind, on whichever thread the task is posted
 * to. Kind 0 returns silently unless the controller is ready, then takes one of two paths set by
 * the static CardReaderBase.controllerMode. Without that mode, it checks the field lengths and hex
 * format and verifies a SHA-1 checksum. It then builds one tagged hex string and leaves its bytes
 * in CardReaderBase.pendingCapk for sendNextCapkChunk to send from offset zero. With that mode, it
 * copies the fields into an ApplicationItem and passes it to DeviceController.updateCapk. Any
 * other kind passes capkData to the listener's onCapkReceived.
 */
package app.headset;

import app.bluetooth.link.ApplicationItem;
import app.bluetooth.link.DeviceController;
import app.bluetooth.link.ErrorCode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

/**
 * kind selects the action in run, and controller is the reader used for the readiness check and
 * for error reports; all three fields are fixed at construction.
 */
public final class CapkTask implements Runnable {
    public final CapkData capkData;
    public final int kind;
    public final CardReaderBase controller;

    @Override
    public final void run() {
        int n = this.kind;
        CapkData capkData = this.capkData;
        switch (n) {
            case 0:
                CardReaderBase cardReaderBase = this.controller;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    byte[] bt;
                    Hashtable hashtable = HexUtils.currencyDecimals;
                    // Required hex lengths are: location and index 2 digits (1 byte), rid 10 (5
                    // bytes), exponent 2 or 6 (1 or 3 bytes), checksum 40 (the 20 bytes of a SHA-1
                    // digest) and expiry date 4 (2 bytes). Modulus has no length check, only a hex
                    // check. Any mismatch reports INPUT_INVALID and nothing is sent.
                    boolean bl2 = capkData.location.length() == 2 && capkData.rid.length() == 10 && (capkData.exponent.length() == 2 || capkData.exponent.length() == 6) && capkData.checksum.length() == 40 && capkData.expiryDate.length() == 4 && capkData.index.length() == 2 && HexUtils.isHex(capkData.location) && HexUtils.isHex(capkData.rid) && HexUtils.isHex(capkData.exponent) && HexUtils.isHex(capkData.checksum) && HexUtils.isHex(capkData.expiryDate) && HexUtils.isHex(capkData.index) && HexUtils.isHex(capkData.modulus);
                    if (!bl2) {
                        cardReaderBase.reportError(ErrorCode.INPUT_INVALID, "Invalid input. CAPK format error");
                        return;
                    }
                    // The digest covers rid, index, modulus and exponent in that order, joined as
                    // one hex string and converted to bytes before hashing; the hex result
                    // replaces string2 for the comparison below.
                    String string2 = capkData.rid + capkData.index + capkData.modulus + capkData.exponent;
                    try {
                        byte[] bt2 = HexUtils.toBytes(string2);
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                        bt = messageDigest.digest(bt2);
                        string2 = HexUtils.toHex(bt);
                    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                        noSuchAlgorithmException.printStackTrace();
                    }
                    // The comparison ignores case, so checksum may be given in upper or lower case
                    // hex.
                    if (!string2.equalsIgnoreCase(capkData.checksum)) {
                        cardReaderBase.reportError(ErrorCode.INPUT_INVALID, "Invalid input. CAPK checksum error");
                        return;
                    }
                    // Each field is appended as a tag, then the value passed to m0_2.n (the
                    // field's byte count, hex length divided by 2), then the value itself. An
                    // odd-length value gets a leading 0 so it converts to whole bytes; only
                    // modulus has no even-length check above, e.g. "ABC" becomes "0ABC" with a
                    // count of 2.
                    String capkRID = capkData.location;
                    if (capkRID.length() % 2 != 0) {
                        capkRID = "0" + capkRID;
                    }
                    // Tag order by field: DF824A location, DF824B rid, 9F22 index, DF824D
                    // exponent, DF8250 expiry date, DF824E modulus, DF824F checksum; each local
                    // holds the field on its right-hand side, whatever its name.
                    String capk9F06Tag = "DF824A" + com.google.android.play.core.assetpacks.m0_2.n(capkRID.length() / 2) + capkRID;
                    String capkIndex = capkData.rid;
                    if (capkIndex.length() % 2 != 0) {
                        capkIndex = "0" + capkIndex;
                    }
                    capk9F06Tag = capk9F06Tag + "DF824B" + com.google.android.play.core.assetpacks.m0_2.n(capkIndex.length() / 2) + capkIndex;
                    String capk9F22Tag = capkData.index;
                    if (capk9F22Tag.length() % 2 != 0) {
                        capk9F22Tag = "0" + capk9F22Tag;
                    }
                    capk9F06Tag = capk9F06Tag + "9F22" + com.google.android.play.core.assetpacks.m0_2.n(capk9F22Tag.length() / 2) + capk9F22Tag;
                    String hashAlgorithm = capkData.exponent;
                    if (hashAlgorithm.length() % 2 != 0) {
                        hashAlgorithm = "0" + hashAlgorithm;
                    }
                    capk9F06Tag = capk9F06Tag + "DF824D" + com.google.android.play.core.assetpacks.m0_2.n(hashAlgorithm.length() / 2) + hashAlgorithm;
                    String publicKeyCertificate = capkData.expiryDate;
                    if (publicKeyCertificate.length() % 2 != 0) {
                        publicKeyCertificate = "0" + publicKeyCertificate;
                    }
                    capk9F06Tag = capk9F06Tag + "DF8250" + com.google.android.play.core.assetpacks.m0_2.n(publicKeyCertificate.length() / 2) + publicKeyCertificate;
                    String publicKeyModulus = capkData.modulus;
                    if (publicKeyModulus.length() % 2 != 0) {
                        publicKeyModulus = "0" + publicKeyModulus;
                    }
                    capk9F06Tag = capk9F06Tag + "DF824E" + com.google.android.play.core.assetpacks.m0_2.n(publicKeyModulus.length() / 2) + publicKeyModulus;
                    String publicKeyExponent = capkData.checksum;
                    if (publicKeyExponent.length() % 2 != 0) {
                        publicKeyExponent = "0" + publicKeyExponent;
                    }
                    capk9F06Tag = capk9F06Tag + "DF824F" + com.google.android.play.core.assetpacks.m0_2.n(publicKeyExponent.length() / 2) + publicKeyExponent;
                    // The whole assembled string is checked again before conversion, so a bad
                    // value reports INPUT_INVALID instead of reaching toBytes.
                    if (!HexUtils.isHex(capk9F06Tag)) {
                        cardReaderBase.reportError(ErrorCode.INPUT_INVALID, "Invalid HEX string");
                        return;
                    }
                    byte[] stxLength = Constants.data;
                    // pendingCapk and its offset are static, so starting a second upload replaces
                    // this buffer. The offset must be reset before sendNextCapkChunk so the send
                    // starts at byte 0 of the new data.
                    CardReaderBase.pendingCapk = HexUtils.toBytes(capk9F06Tag);
                    CardReaderBase.pendingCapkOffset = 0;
                    cardReaderBase.sendNextCapkChunk();
                } else {
                    // This path skips all validation: a null capkData gives a null item to
                    // updateCapk, and otherwise the seven fields are copied one for one.
                    DeviceController bbDeviceController = CardReaderBase.deviceController;
                    Hashtable hashtable = HexUtils.currencyDecimals;
                    ApplicationItem applicationItem = null;
                    if (capkData != null) {
                        applicationItem = new ApplicationItem();
                        applicationItem.checksum = capkData.checksum;
                        applicationItem.exponent = capkData.exponent;
                        applicationItem.index = capkData.index;
                        applicationItem.location = capkData.location;
                        applicationItem.modulus = capkData.modulus;
                        applicationItem.rid = capkData.rid;
                        applicationItem.expiryDate = capkData.expiryDate;
                    }
                    bbDeviceController.updateCapk(applicationItem);
                }
                return;
            // Any kind other than 0 only delivers capkData to the listener, with no readiness
            // check.
            default:
                CardReaderBase.listener.onCapkReceived(capkData);
                return;
        }
    }

    public CapkTask(CardReaderBase cardReaderBase, CapkData capkData, int n) {
        this.kind = n;
        this.controller = cardReaderBase;
        this.capkData = capkData;
    }
}
