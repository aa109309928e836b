/*
 * Defines the reader's callbacks. Some are called from tasks posted to CardReaderBase.handler.
 * onReturnPowerOnIccResult, onReturnCheckCardResult, onBatteryLow, onRequestDisplayPrompt,
 * onRequestOnlineProcess and onReturnBatchData are called directly on the reporting thread. An
 * implementation must therefore not assume the main thread for those.
 */
package app.headset;

import app.bluetooth.link.ErrorCode;
import java.util.Hashtable;

/**
 * What the audio-jack reader controller tells the app; each method has an empty body so a
 * listener overrides only the events it follows. Called on {@link CardReaderBase#handler}.
 */
public interface ControllerListener {
    default void onReady() {}

    default void onStopped() {}

    default void onIdle() {}

    default void onPowerDown() {}

    default void onPowerButtonPressed() {}

    default void onDeviceReset() {}

    default void onEnterStandbyMode() {}

    default void onUsbConnected() {}

    default void onUsbDisconnected() {}

    default void onSessionInitialized() {}

    default void onRequestStartEmv() {}

    default void onWaiting() {}

    default void onCancelled() {}

    default void onTimeout() {}

    default void onRequestSetAmount() {}

    default void onBusy() {}

    default void onComplete() {}

    default void onRequestTerminalTime() {}

    default void onRequestClearDisplay() {}

    default void onRequestFinalConfirm() {}

    default void onDeviceHere(boolean isHere) {}

    default void onReturnCancelCheckCardResult(boolean success) {}

    default void onReturnUpdateCAPKResult(boolean success) {}

    default void onReturnPowerOffIccResult(boolean success) {}

    default void onCapkReceived(CapkData capk) {}

    default void onReturnResult(String result, boolean success) {}

    default void onReturnStatus(String status, boolean success) {}

    default void onReturnEmvCardDataResult(boolean success, String tlv) {}

    default void onReturnEmvCardNumber(boolean success, String cardNumber) {}

    default void onReturnValues(String[] values) {}

    default void onReturnList(String[] list) {}

    default void onReturnDeviceInfo(Hashtable deviceInfo) {}

    /**
     * reportError passes an empty message when there is no detail, and "status N" for an error
     * answer. Status 1 arrives as CMD_NOT_AVAILABLE and any other status as COMM_ERROR.
     */
    default void onError(ErrorCode error, String message) {}

    default void onReturnCAPKLocation(String location) {}

    default void onReturnEmvReport(String report) {}

    default void onReturnReversalData(String tlv) {}

    default void onRequestDisplayText(String text) {}

    default void onReturnText(String text) {}

    default void onReturnEmvReportList(Hashtable reports) {}

    default void onReturnTlvData(Hashtable tlv) {}

    default void onReturnParams(Hashtable params) {}

    default void onReturnUpdateAIDResult(Hashtable results) {}

    default void onReturnReadAIDResult(Hashtable aids) {}

    /**
     * FlagTableTask delivers this and the next three for kinds 0 to 3, and every other kind to
     * onReturnFlagResult.
     */
    default void onReturnEncryptPinResult(boolean success, Hashtable data) {}

    default void onReturnEncryptDataResult(boolean success, Hashtable data) {}

    default void onReturnNfcDataExchangeResult(boolean success, Hashtable data) {}

    default void onReturnStatusResult(boolean success, Hashtable data) {}

    default void onReturnFlagResult(boolean success, Hashtable data) {}

    /**
     * ApduTask passes its success flag, APDU text and length through unchanged.
     */
    default void onReturnApduResult(boolean success, String apdu, int length) {}

    default void onReturnCAPKList(java.util.List capks) {}

    default void onRequestSelectApplication(java.util.ArrayList applications) {}

    default void onReturnPowerOnIccResult(boolean success, String atr, String ksn, int atrLength) {}

    /**
     * Called directly by onCardEvent with the kind and table it received.
     */
    default void onReturnCheckCardResult(CardEventKind kind, Hashtable data) {}

    default void onRequestOnlineProcess(String tlv) {}

    default void onReturnBatchData(String tlv) {}

    /**
     * showErrorCode calls this with an empty message; showError posts it and reads the listener
     * when it runs.
     */
    default void onReturnTlvStatus(TlvStatus status, String message) {}

    default void onSessionError(SessionError error, String data) {}

    default void onReturnNfcDetectCardResult(CardDetectionState state, Hashtable data) {}

    default void onReturnVasResult(app.bluetooth.link.VasStatus result, Hashtable data) {}

    default void onReturnTransactionResult(app.bluetooth.link.TransactionResult result, Hashtable data) {}

    default void onReturnCardInputMode(app.bluetooth.link.CardInputMode mode) {}

    default void onBatteryLow(app.bluetooth.link.BatteryStatus level) {}

    default void onRequestDisplayPrompt(app.bluetooth.link.DisplayMessage prompt) {}
}
