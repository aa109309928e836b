package app.bluetooth.link;

import java.util.Hashtable;
import java.util.List;

/**
 * Callbacks from the reader to the app; each method maps one kind of event or result, with
 * Hashtable arguments carrying keyed result fields.
 */
public interface ReaderCallbacks {
    void onReaderEvent(ReaderEventType p0);

    void onReaderNotice(ReaderNotice p0, int p1);

    void onCommandMessage(CommandOutcome p0, String p1);

    void onWaiting();

    void onFlowMessage(FlowStatus p0, String p1);

    void onPromptKind(PromptKind p0);

    void onKeyOutcome(KeyOutcome p0, Hashtable p1);

    void onSecurityOutcome(SecurityOutcome p0, Hashtable p1);

    void onListReturned(List p0);

    void onCancel();

    void onCommandData(CommandOutcome p0, Hashtable p1);

    void onSelection(SelectionKind p0);

    void onIdle();

    void onBusy();

    void onLevel(LevelKind p0);

    void onConnect();

    void onDisconnect();

    void onWake();

    void onTerminalNotice(TerminalNotice p0, String p1);

    void onModeChanged(ModeKind p0);

    void onPause();

    void onResume();

    void onResultData(Hashtable p0);

    void onSessionStart();

    void onTimeout();

    void onFinish();

    void onOpen();

    void onClose();

    void onOperationResult(boolean p0, Hashtable p1);

    void onTextReceived(String p0);

    void onPrompt();

    void onStateChanged(StateKind p0);

    void onMessage(String p0, boolean p1);

    void onExchangeResult(boolean p0, Hashtable p1);

    void onOptionsList(String[] p0);

    void onDone();

    void onValueReturned(String p0);

    void onEnd();

    void onValuesList(String[] p0);

    void onUpdate(UpdateKind p0);

    void onAbort();

    void onConfigData(Hashtable p0);

    void onSessionNotice(SessionNotice p0, String p1);

    void onFlowStatus(FlowStatus p0);

    void onStatusData(Hashtable p0);

    void onDeviceDisplayingPrompt();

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
     * Each link kind has its own connect and disconnect pair.
     */
    void onSerialConnected();

    void onSerialDisconnected();

    void onSessionInitialized();

    void onUsbConnected();

    void onUsbDisconnected();

    void onWaitingReprintOrPrintNext();

    void onPinOutcome(PinOutcome p0, Hashtable p1);

    void onToggleResult(boolean p0);

    void onStart();

    void onStop();

    void onDisplay(DisplayKind p0);

    void onRestart();

    void onFault(FaultKind p0);

    void onProgress(int p0);

    void onQueryResult(boolean p0, Hashtable p1);

    void onRetry();

    void onConfirmResult(boolean p0);

    void onCardNotice(CardNotice p0, String p1);

    void onReady();

    void onScanOutcome(ScanOutcome p0);

    void onComplete();
}
