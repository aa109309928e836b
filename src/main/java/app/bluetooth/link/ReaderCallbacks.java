/*
 * Declares the full set of callbacks through which reader-side code reports events: transaction,
 * card, PIN and key results, device and battery information, display and LED events, printing, EMV
 * data, settings reads and updates, and serial and USB connection changes. No method has a default
 * body, so an implementer must provide every one. Payloads arrive as enums or result classes,
 * Strings, Lists, ints, booleans or raw Hashtables, so caller and implementer must agree on
 * Hashtable keys that the types here do not fix.
 */
package app.bluetooth.link;

import app.headset.CardDetectionState;
import link.BatteryStatus;
import link.KeyType;
import link.PinEntryStatus;

import java.util.Hashtable;
import java.util.List;

public interface ReaderCallbacks {
    /**
     * Each handleX method receives one typed event, sometimes with a String or Hashtable alongside
     * it.
     */
    void handleTransactionResult(CardInputMode event);

    void handleDeviceInfo(DisplayMessage message);

    void handleVasResult(VasStatus status, Hashtable data);

    void handleItemList(List list);

    void handleSecureResult(boolean success, Hashtable data);

    void handleMessage(String message);

    void handleFlagMessage(String message, boolean success);

    void handleStatusResult(boolean success, Hashtable data);

    void handleOptions(String[] options);

    /**
     * The argument-less onX methods, such as onCancel, onIdle and onBusy, carry no data and only
     * signal that the named event happened.
     */
    void onCancel();

    void handleText(String text);

    void handleChoices(String[] arr);

    void onIdle();

    void onBusy();

    void handleReadEvent(ApplicationItem application);

    void onConnect();

    void onDisconnect();

    void onWake();

    void handleParams(Hashtable paramList);

    void handleResponse(Hashtable tlvData);

    void onPause();

    void onResume();

    void handleCommandResult(CardDetectionState status, Hashtable data);

    void onSessionStart();

    void onTimeout();

    void onFinish();

    void onOpen();

    void onClose();

    void handleKeyEvent(KeyType keyCode);

    void handleFlagResult(boolean success, Hashtable data);

    void handleEnabled(boolean mode);

    void handleCardResult(SessionError sessionError, String sessionData);

    void handleDisplayEvent(TransactionResult result);

    void handleTagEvent(PinEntryStatus pinResult, String pinBlock);

    void handleKeyData(PinEntryResult pinResult, Hashtable pinDetails);

    void onDone();

    void handleDataEvent(LedStatus status);

    void onEnd();

    void handleProgress(int progressPercent);

    void handleError(TlvStatus error, String message);

    void onAbort();

    void handleErrorCode(TlvStatus error);

    void handleAmountEvent(PrinterStatus totalDueEvent, int value);

    void handleMenuResult(MenuResult result);

    void handleNotice(CardReadResult status, String message);

    void onDeviceDisplayingPrompt();

    /**
     * From here through onWaitingReprintOrPrintNext, parameters have only positional names such as
     * p0 and p1, so their types alone say what is passed.
     */
    void onDeviceHere(boolean p0);

    void onDeviceReset();

    void onEnterStandbyMode();

    void onPowerButtonPressed();

    void onPowerDown();

    void onPrintDataCancelled();

    void onPrintDataEnd();

    void onRequestClearDisplay();

    void onRequestFinalConfirm();

    void onRequestKeypadResponse();

    void onRequestOnlineProcess(String p0);

    void onRequestPrintData(int p0, boolean p1);

    void onRequestSetAmount();

    void onRequestStartEmv();

    void onRequestTerminalTime();

    /**
     * The onReturn methods pass back a boolean, a Hashtable, a String or a List, and some pass a
     * boolean together with a Hashtable or String.
     */
    void onReturnAmount(Hashtable p0);

    void onReturnAmountConfirmResult(boolean p0);

    void onReturnApduResult(boolean p0, Hashtable p1);

    void onReturnBatchData(String p0);

    void onReturnCAPKList(List p0);

    void onReturnCAPKLocation(String p0);

    void onReturnCancelCheckCardResult(boolean p0);

    void onReturnControlLEDResult(boolean p0, String p1);

    void onReturnDeviceInfo(Hashtable p0);

    void onReturnDisableAccountSelectionResult(boolean p0);

    void onReturnDisableInputAmountResult(boolean p0);

    void onReturnEmvCardDataResult(boolean p0, String p1);

    void onReturnEmvCardNumber(boolean p0, String p1);

    void onReturnEmvReport(String p0);

    void onReturnEmvReportList(Hashtable p0);

    void onReturnEnableAccountSelectionResult(boolean p0);

    void onReturnEnableInputAmountResult(boolean p0);

    void onReturnEncryptDataResult(boolean p0, Hashtable p1);

    void onReturnEncryptPinResult(boolean p0, Hashtable p1);

    void onReturnInjectSessionKeyResult(boolean p0, Hashtable p1);

    void onReturnNfcDataExchangeResult(boolean p0, Hashtable p1);

    void onReturnPowerOffIccResult(boolean p0);

    void onReturnReadAIDResult(Hashtable p0);

    void onReturnReadGprsSettingsResult(boolean p0, Hashtable p1);

    void onReturnReadWiFiSettingsResult(boolean p0, Hashtable p1);

    void onReturnReversalData(String p0);

    void onReturnUpdateAIDResult(Hashtable p0);

    void onReturnUpdateCAPKResult(boolean p0);

    void onReturnUpdateGprsSettingsResult(boolean p0, Hashtable p1);

    void onReturnUpdateWiFiSettingsResult(boolean p0, Hashtable p1);

    /**
     * Serial and USB links each get a separate connected and disconnected callback.
     */
    void onSerialConnected();

    void onSerialDisconnected();

    void onSessionInitialized();

    void onUsbConnected();

    void onUsbDisconnected();

    void onWaitingReprintOrPrintNext();

    /**
     * Both handleNotification and handleNotice take a CardReadResult, one paired with a Hashtable
     * and the other with a String.
     */
    void handleNotification(CardReadResult status, Hashtable data);

    void handleCardEvent(BatteryStatus batteryState);

    void onStart();

    void onStop();

    void handleEmvEvent(CommandCode errorCode, String error);

    void onRestart();

    void onReset();

    void onRelease();

    void onZero();

    void handleToggle(boolean enabled);

    void handleSignal(DisplayEvent event);

    void handleConfig(Hashtable propertyList);

    void onReady();

    void handlePromptEvent(CardReaderStatus status);

    void onSuspend();
}
