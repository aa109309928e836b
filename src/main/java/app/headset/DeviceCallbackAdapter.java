/*
 * Turns callbacks from the reader link into work for one CardReaderBase controller. Each callback
 * takes one of three routes: it wraps its arguments in a task object and posts it to the static
 * CardReaderBase.handler, it posts a numbered event through EnumValuesHolder.postEvent, or it
 * calls the controller or CardReaderBase directly on the callback's own thread. Several handlers
 * translate link enums into app-level enums before forwarding, and values without a case are
 * dropped or forwarded as null. The USB disconnect path and some USB error codes also reset the
 * static connection fields on CardReaderBase. Many callbacks have empty bodies and have no effect.
 */
package app.headset;

import app.bluetooth.link.ApplicationItem;
import app.bluetooth.link.ErrorCode;
import link.BatteryStatus;
import app.bluetooth.link.CardInputMode;
import app.bluetooth.link.CardReadResult;
import app.bluetooth.link.CardReaderStatus;
import app.bluetooth.link.CommandCode;
import app.bluetooth.link.DisplayEvent;
import app.bluetooth.link.DisplayMessage;
import link.KeyType;
import app.bluetooth.link.LedStatus;
import app.bluetooth.link.MenuResult;
import app.bluetooth.link.NfcStatus;
import app.bluetooth.link.PinEntryResult;
import link.PinEntryStatus;
import app.bluetooth.link.PrinterStatus;
import app.bluetooth.link.ReaderCallbacks;
import app.bluetooth.link.SessionError;
import app.bluetooth.link.TlvStatus;
import app.bluetooth.link.TransactionResult;
import app.bluetooth.link.VasStatus;
import logging.Logger;
import tasks.ControllerTask;
import events.EnumValuesHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Every forwarding method targets the single controller given at construction, while connection
 * bookkeeping is kept in static fields of CardReaderBase that this adapter also writes, so two
 * adapters would share that static state.
 */
public final class DeviceCallbackAdapter implements ReaderCallbacks {

    /**
     * Set once by the constructor and dereferenced without null checks by the direct-call
     * handlers, so it must be non-null for those handlers to work; posted tasks receive this same
     * reference.
     */
    public final CardReaderBase controller;
    /**
     * onUsbConnected, onWake and onPause set this to true; nothing in this class sets it back to
     * false, onUsbDisconnected included.
     */
    public boolean connected = false;

    public DeviceCallbackAdapter(CardReaderBase controller) {
        this.controller = controller;
    }

    /**
     * Each case maps a CardInputMode to the constant of the same name, so listed values pass
     * through unchanged; a null event or any constant without a case leaves entryMode null, and
     * that null is still posted. The task is built with the value 16 and runs later, on whatever
     * thread services CardReaderBase.handler, not on this callback's thread.
     */
    @Override
    public void handleTransactionResult(final CardInputMode event) {
        CardInputMode entryMode = null;
        if (event != null) {
            switch (event) {
                case INSERT:
                    entryMode = CardInputMode.INSERT;
                    break;
                case INSERT_OR_TAP:
                    entryMode = CardInputMode.INSERT_OR_TAP;
                    break;
                case SWIPE:
                    entryMode = CardInputMode.SWIPE;
                    break;
                case SWIPE_OR_INSERT:
                    entryMode = CardInputMode.SWIPE_OR_INSERT;
                    break;
                case SWIPE_OR_INSERT_OR_TAP:
                    entryMode = CardInputMode.SWIPE_OR_INSERT_OR_TAP;
                    break;
                case SWIPE_OR_TAP:
                    entryMode = CardInputMode.SWIPE_OR_TAP;
                    break;
                case TAP:
                    entryMode = CardInputMode.TAP;
                    break;
                case MANUAL_PAN_ENTRY:
                    entryMode = CardInputMode.MANUAL_PAN_ENTRY;
                    break;
                case QR_CODE:
                    entryMode = CardInputMode.QR_CODE;
                    break;
                default:
                    break;
            }
        }
        CardReaderBase.handler.post(new ControllerTask(16, controller, entryMode));
    }

    /**
     * Runs synchronously: showPrompt is called on the callback's thread instead of being posted.
     * Each listed message is forwarded unchanged. A constant with no case shows nothing. There is
     * no null guard, so message must be non-null, because switching on a null enum throws
     * NullPointerException.
     */
    @Override
    public void handleDeviceInfo(final DisplayMessage message) {
        // To support a new prompt, add a case here; an unlisted constant falls through silently
        // with no log or error.
        switch (message) {
            case PLEASE_WAIT:
                controller.showPrompt(DisplayMessage.PLEASE_WAIT);
                break;
            case AMOUNT:
                controller.showPrompt(DisplayMessage.AMOUNT);
                break;
            case NOT_ACCEPTED:
                controller.showPrompt(DisplayMessage.NOT_ACCEPTED);
                break;
            case USE_MAG_STRIPE:
                controller.showPrompt(DisplayMessage.USE_MAG_STRIPE);
                break;
            case CARD_ERROR:
                controller.showPrompt(DisplayMessage.CARD_ERROR);
                break;
            case LAST_PIN_TRY:
                controller.showPrompt(DisplayMessage.LAST_PIN_TRY);
                break;
            case NO_EMV_APPS:
                controller.showPrompt(DisplayMessage.NO_EMV_APPS);
                break;
            case DECLINED:
                controller.showPrompt(DisplayMessage.DECLINED);
                break;
            case CAPK_LOADING_FAILED:
                controller.showPrompt(DisplayMessage.CAPK_LOADING_FAILED);
                break;
            case APPROVED:
                controller.showPrompt(DisplayMessage.APPROVED);
                break;
            case PROCESSING:
                controller.showPrompt(DisplayMessage.PROCESSING);
                break;
            case REMOVE_CARD:
                controller.showPrompt(DisplayMessage.REMOVE_CARD);
                break;
            case CARD_REMOVED:
                controller.showPrompt(DisplayMessage.CARD_REMOVED);
                break;
            case TRANSACTION_TERMINATED:
                controller.showPrompt(DisplayMessage.TRANSACTION_TERMINATED);
                break;
            case PIN_OK:
                controller.showPrompt(DisplayMessage.PIN_OK);
                break;
            case TRY_ANOTHER_INTERFACE:
                controller.showPrompt(DisplayMessage.TRY_ANOTHER_INTERFACE);
                break;
            case INSERT_CARD:
                controller.showPrompt(DisplayMessage.INSERT_CARD);
                break;
            case PROCESSING_ERROR:
                controller.showPrompt(DisplayMessage.PROCESSING_ERROR);
                break;
            case WELCOME:
                controller.showPrompt(DisplayMessage.WELCOME);
                break;
            case USE_CHIP_READER:
                controller.showPrompt(DisplayMessage.USE_CHIP_READER);
                break;
            case AMOUNT_OK_OR_NOT:
                controller.showPrompt(DisplayMessage.AMOUNT_OK_OR_NOT);
                break;
            case ENTER_AMOUNT:
                controller.showPrompt(DisplayMessage.ENTER_AMOUNT);
                break;
            case ENTER_PIN:
                controller.showPrompt(DisplayMessage.ENTER_PIN);
                break;
            case CANCEL_OR_ENTER:
                controller.showPrompt(DisplayMessage.CANCEL_OR_ENTER);
                break;
            case INCORRECT_PIN:
                controller.showPrompt(DisplayMessage.INCORRECT_PIN);
                break;
            case TRY_AGAIN:
                controller.showPrompt(DisplayMessage.TRY_AGAIN);
                break;
            case CALL_YOUR_BANK:
                controller.showPrompt(DisplayMessage.CALL_YOUR_BANK);
                break;
            case PRESENT_ONLY_ONE_CARD:
                controller.showPrompt(DisplayMessage.PRESENT_ONLY_ONE_CARD);
                break;
            case ONLINE_REQUIRED:
                controller.showPrompt(DisplayMessage.ONLINE_REQUIRED);
                break;
            case SELECT_ACCOUNT:
                controller.showPrompt(DisplayMessage.SELECT_ACCOUNT);
                break;
            case INSERT_OR_TAP_CARD:
                controller.showPrompt(DisplayMessage.INSERT_OR_TAP_CARD);
                break;
            case APPROVED_PLEASE_SIGN:
                controller.showPrompt(DisplayMessage.APPROVED_PLEASE_SIGN);
                break;
            case TAP_CARD_AGAIN:
                controller.showPrompt(DisplayMessage.TAP_CARD_AGAIN);
                break;
            case AUTHORISING:
                controller.showPrompt(DisplayMessage.AUTHORISING);
                break;
            case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                controller.showPrompt(DisplayMessage.INSERT_SWIPE_OR_TRY_ANOTHER_CARD);
                break;
            case INSERT_OR_SWIPE_CARD:
                controller.showPrompt(DisplayMessage.INSERT_OR_SWIPE_CARD);
                break;
            case MULTIPLE_CARDS_DETECTED:
                controller.showPrompt(DisplayMessage.MULTIPLE_CARDS_DETECTED);
                break;
            case TIMEOUT:
                controller.showPrompt(DisplayMessage.TIMEOUT);
                break;
            case APPLICATION_EXPIRED:
                controller.showPrompt(DisplayMessage.APPLICATION_EXPIRED);
                break;
            case PIN_TRY_LIMIT_EXCEEDED:
                controller.showPrompt(DisplayMessage.PIN_TRY_LIMIT_EXCEEDED);
                break;
            case NOT_ICC_CARD:
                controller.showPrompt(DisplayMessage.NOT_ICC_CARD);
                break;
            case CARD_INSERTED:
                controller.showPrompt(DisplayMessage.CARD_INSERTED);
                break;
            case REFER_TO_YOUR_PAYMENT_DEVICE:
                controller.showPrompt(DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE);
                break;
            case SHOW_THANK_YOU:
                controller.showPrompt(DisplayMessage.SHOW_THANK_YOU);
                break;
            case FINAL_CONFIRM:
                controller.showPrompt(DisplayMessage.FINAL_CONFIRM);
                break;
        }
    }

    /**
     * Uses the same pass-through mapping as handleTransactionResult: listed statuses keep their
     * identity, and null or unlisted ones become null. The data table is handed to the a_2 task as
     * the same reference it arrived with, with no null check, alongside the value 8.
     */
    @Override
    public void handleVasResult(final VasStatus status, final Hashtable data) {
        VasStatus result = null;
        if (status != null) {
            switch (status) {
                case SUCCESS:
                    result = VasStatus.SUCCESS;
                    break;
                case VAS_DATA_NOT_FOUND:
                    result = VasStatus.VAS_DATA_NOT_FOUND;
                    break;
                case VAS_DATA_NOT_ACTIVATED:
                    result = VasStatus.VAS_DATA_NOT_ACTIVATED;
                    break;
                case USER_INTERVENTION_REQUIRED:
                    result = VasStatus.USER_INTERVENTION_REQUIRED;
                    break;
                case INCORRECT_COMMAND_DATA:
                    result = VasStatus.INCORRECT_COMMAND_DATA;
                    break;
                case UNSUPPORTED_APP_VERSION:
                    result = VasStatus.UNSUPPORTED_APP_VERSION;
                    break;
                case NON_VAS_CARD_DETECTED:
                    result = VasStatus.NON_VAS_CARD_DETECTED;
                    break;
                default:
                    break;
            }
        }
        CardReaderBase.handler.post(new androidx.browser.browseractions.a_2(8, controller, result, data));
    }

    /**
     * The cast requires an ArrayList or null; any other List implementation throws
     * ClassCastException here, and then nothing is posted.
     */
    @Override
    public void handleItemList(final List list) {
        final ArrayList items = (ArrayList) list;
        CardReaderBase.handler.post(new ControllerTask(19, controller, items));
    }

    /**
     * Needs a non-null data table whose atrLength entry is a String holding a decimal integer, for
     * example "20" giving 20. A missing or non-numeric entry makes Integer.parseInt throw, and
     * onAtrResult is never reached. Missing atr or ksn entries arrive as null because
     * Hashtable.get returns null for absent keys.
     */
    @Override
    public void handleSecureResult(final boolean success, final Hashtable data) {
        final String atr = (String) data.get("atr");
        final int atrLength = Integer.parseInt((String) data.get("atrLength"));
        final String ksn = (String) data.get("ksn");
        // Delivered synchronously on the callback's thread.
        controller.onAtrResult(success, atr, ksn, atrLength);
    }

    /**
     * StringTask is shared by several handlers that differ only in the integer: 7 here, 8 in
     * handleText, and 2, 3 and 6 in the CAPK location, EMV report and reversal handlers. That
     * integer is the only thing telling them apart, so keep each value paired with its callback.
     */
    @Override
    public void handleMessage(final String message) {
        CardReaderBase.handler.post(new StringTask(controller, message, 7));
    }

    /**
     * ResultCallback takes the flag first and the text second, the reverse of this method's
     * parameter order. Unlike StringTask it receives no controller reference. It is reused with 2
     * and 4 for the EMV card data and card number results.
     */
    @Override
    public void handleFlagMessage(final String message, final boolean success) {
        CardReaderBase.handler.post(new ResultCallback(success, message, 1));
    }

    /**
     * FlagTableTask is reused with the values 0 to 4 across the encrypt PIN, encrypt data, NFC
     * exchange, status and flag result handlers; the table is passed through unconverted.
     */
    @Override
    public void handleStatusResult(final boolean success, final Hashtable data) {
        CardReaderBase.handler.post(new FlagTableTask(success, data, 3));
    }

    /**
     * The options array is posted as the same reference, with no controller; handleChoices uses
     * the same task type with 1 instead of 0.
     */
    @Override
    public void handleOptions(final String[] options) {
        CardReaderBase.handler.post(new StringArrayCallback(options, 0));
    }

    @Override
    public void handleText(final String text) {
        CardReaderBase.handler.post(new StringTask(controller, text, 8));
    }

    @Override
    public void handleChoices(final String[] arr) {
        CardReaderBase.handler.post(new StringArrayCallback(arr, 1));
    }

    /**
     * The conversion to CapkData runs on the callback thread before posting, so any exception from
     * ResponseConverter.toCapk surfaces here and nothing is posted.
     */
    @Override
    public void handleReadEvent(final ApplicationItem application) {
        final CapkData capk = ResponseConverter.toCapk(application);
        CardReaderBase.handler.post(new CapkTask(controller, capk, 1));
    }

    /**
     * Applies the same toParamTable conversion as onReturnReadAIDResult; the two are told apart
     * only by the TableTask value, 4 here and 6 there.
     */
    @Override
    public void handleParams(final Hashtable paramList) {
        final Hashtable result = ResponseConverter.toParamTable(paramList);
        CardReaderBase.handler.post(new TableTask(result, 4));
    }

    /**
     * Unlike handleParams, the TLV table is posted raw, with no conversion, under TableTask value
     * 3.
     */
    @Override
    public void handleResponse(final Hashtable tlvData) {
        CardReaderBase.handler.post(new TableTask(tlvData, 3));
    }

    /**
     * ModeRunnable carries a single boolean and is reused with 0, 2, 3, 4 and 5 for device
     * presence, cancel-check, CAPK update, ICC power-off and enable results.
     */
    @Override
    public void onDeviceHere(final boolean isDeviceHere) {
        CardReaderBase.handler.post(new ModeRunnable(0, isDeviceHere, controller));
    }

    /**
     * The payload-free lifecycle callbacks below each post a fixed event number with only the
     * controller and handler. Two callbacks sharing a number would be indistinguishable once
     * posted.
     */
    @Override
    public void onDeviceReset() {
        EnumValuesHolder.postEvent(controller, 6, CardReaderBase.handler);
    }

    @Override
    public void onEnterStandbyMode() {
        EnumValuesHolder.postEvent(controller, 7, CardReaderBase.handler);
    }

    @Override
    public void onPowerButtonPressed() {
        EnumValuesHolder.postEvent(controller, 5, CardReaderBase.handler);
    }

    @Override
    public void onPowerDown() {
        EnumValuesHolder.postEvent(controller, 3, CardReaderBase.handler);
    }

    @Override
    public void onRequestClearDisplay() {
        EnumValuesHolder.postEvent(controller, 26, CardReaderBase.handler);
    }

    @Override
    public void onRequestFinalConfirm() {
        EnumValuesHolder.postEvent(controller, 27, CardReaderBase.handler);
    }

    @Override
    public void onRequestStartEmv() {
        EnumValuesHolder.postEvent(controller, 11, CardReaderBase.handler);
    }

    @Override
    public void onRequestTerminalTime() {
        EnumValuesHolder.postEvent(controller, 25, CardReaderBase.handler);
    }

    /**
     * A task is always posted, whatever the input. With null data it carries an empty APDU and a
     * length of 0, and success is passed through either way.
     */
    @Override
    public void onReturnApduResult(final boolean success, final Hashtable data) {
        String apdu = "";
        int apduLen = 0;
        if (data == null) {
            CardReaderBase.handler.post(new ApduTask(controller, success, apdu, apduLen));
            return;
        }
        String encodedApdu;
        final String responseApdu = (String) data.get("apdu");
        // A missing apdu entry falls back to the empty string, so encodedApdu is never null and
        // the length() call in the catch block cannot throw.
        if (responseApdu == null) {
            encodedApdu = apdu;
        } else {
            encodedApdu = responseApdu;
        }
        // A reported apduLength such as "12" is used as-is, even if it differs from the text
        // length. If it is absent, Hashtable.get returns null and parseInt throws. The catch then
        // uses the text length, so an apdu of "ABCD" gives 4, and an empty fallback gives 0.
        try {
            apduLen = Integer.parseInt((String) data.get("apduLength"));
        } catch (final Exception e) {
            // Fall back to the length of the returned APDU
            apduLen = encodedApdu.length();
        }
        CardReaderBase.handler.post(new ApduTask(controller, success, encodedApdu, apduLen));
    }

    /**
     * list must be non-null and hold only ApplicationItem elements, otherwise the loop throws
     * before posting. The conversion runs on the callback thread and keeps the list order, and an
     * empty list posts an empty ArrayList under ControllerTask value 17.
     */
    @Override
    public void onReturnCAPKList(final List list) {
        final ArrayList<CapkData> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            entries.add(ResponseConverter.toCapk((ApplicationItem) list.get(i)));
        }
        CardReaderBase.handler.post(new ControllerTask(17, controller, entries));
    }

    /**
     * Posts the CAPK location text unchanged through StringTask value 2.
     */
    @Override
    public void onReturnCAPKLocation(final String capkList) {
        CardReaderBase.handler.post(new StringTask(controller, capkList, 2));
    }

    /**
     * ModeRunnable value 2 carries the cancel-check outcome.
     */
    @Override
    public void onReturnCancelCheckCardResult(final boolean success) {
        CardReaderBase.handler.post(new ModeRunnable(2, success, controller));
    }

    /**
     * Device info is posted raw, with no conversion, under TableTask value 0.
     */
    @Override
    public void onReturnDeviceInfo(final Hashtable deviceInfo) {
        CardReaderBase.handler.post(new TableTask(deviceInfo, 0));
    }

    /**
     * ResultCallback value 2 carries the EMV card data flag and tag string.
     */
    @Override
    public void onReturnEmvCardDataResult(final boolean success, final String tags) {
        CardReaderBase.handler.post(new ResultCallback(success, tags, 2));
    }

    /**
     * ResultCallback value 4 carries the card number, unchanged.
     */
    @Override
    public void onReturnEmvCardNumber(final boolean success, final String cardNumber) {
        CardReaderBase.handler.post(new ResultCallback(success, cardNumber, 4));
    }

    /**
     * StringTask value 3 carries the report text.
     */
    @Override
    public void onReturnEmvReport(final String report) {
        CardReaderBase.handler.post(new StringTask(controller, report, 3));
    }

    /**
     * The report list table is posted raw under TableTask value 1.
     */
    @Override
    public void onReturnEmvReportList(final Hashtable emvReportList) {
        CardReaderBase.handler.post(new TableTask(emvReportList, 1));
    }

    /**
     * FlagTableTask value 1 carries the encrypt-data result.
     */
    @Override
    public void onReturnEncryptDataResult(final boolean success, final Hashtable data) {
        CardReaderBase.handler.post(new FlagTableTask(success, data, 1));
    }

    /**
     * FlagTableTask value 0 carries the encrypt-PIN result.
     */
    @Override
    public void onReturnEncryptPinResult(final boolean success, final Hashtable data) {
        CardReaderBase.handler.post(new FlagTableTask(success, data, 0));
    }

    /**
     * FlagTableTask value 2 carries the NFC exchange result.
     */
    @Override
    public void onReturnNfcDataExchangeResult(final boolean success, final Hashtable data) {
        CardReaderBase.handler.post(new FlagTableTask(success, data, 2));
    }

    /**
     * ModeRunnable value 4 carries the ICC power-off outcome.
     */
    @Override
    public void onReturnPowerOffIccResult(final boolean success) {
        CardReaderBase.handler.post(new ModeRunnable(4, success, controller));
    }

    /**
     * The AID list goes through the same toParamTable conversion as handleParams before it is
     * posted.
     */
    @Override
    public void onReturnReadAIDResult(final Hashtable aidList) {
        final Hashtable result = ResponseConverter.toParamTable(aidList);
        CardReaderBase.handler.post(new TableTask(result, 6));
    }

    /**
     * StringTask value 6 carries the reversal TLV unchanged.
     */
    @Override
    public void onReturnReversalData(final String tlv) {
        CardReaderBase.handler.post(new StringTask(controller, tlv, 6));
    }

    /**
     * Builds a new table rather than posting resultList. Each key is cast to String, and each
     * value must be a TlvStatus, which is turned into an error code by
     * ResponseConverter.toErrorCode. resultList must be non-null, and Arrays.sort needs mutually
     * comparable keys, so mixed key types throw ClassCastException before anything is posted.
     */
    @Override
    public void onReturnUpdateAIDResult(final Hashtable resultList) {
        final Hashtable result = new Hashtable<>();
        // Convert the entries in sorted key order
        final Object[] keys = resultList.keySet().toArray();
        Arrays.sort(keys);
        for (final Object key : keys) {
            result.put((String) key, ResponseConverter.toErrorCode((TlvStatus) resultList.get(key)));
        }
        CardReaderBase.handler.post(new TableTask(result, 5));
    }

    /**
     * ModeRunnable value 3 carries the CAPK update outcome.
     */
    @Override
    public void onReturnUpdateCAPKResult(final boolean success) {
        CardReaderBase.handler.post(new ModeRunnable(3, success, controller));
    }

    /**
     * Event 10 is posted with no payload.
     */
    @Override
    public void onSessionInitialized() {
        EnumValuesHolder.postEvent(controller, 10, CardReaderBase.handler);
    }

    /**
     * connected is set before event 8 is posted, so code run by that event already sees it as
     * true.
     */
    @Override
    public void onUsbConnected() {
        connected = true;
        EnumValuesHolder.postEvent(controller, 8, CardReaderBase.handler);
    }

    /**
     * Clears CardReaderBase.connecting and device, sets controller.state to 1 and calls
     * releaseDevice, all before posting event 9, so whatever handles the event finds the
     * connection already torn down. The USB_DEVICE_NOT_FOUND, USB_NOT_SUPPORTED and
     * USB_DEVICE_PERMISSION_DENIED branches of handleEmvEvent repeat these four steps, so keep
     * them in step when this changes.
     */
    @Override
    public void onUsbDisconnected() {
        CardReaderBase.connecting = false;
        CardReaderBase.device = null;
        controller.state = 1;
        CardReaderBase.releaseDevice();
        // Logging only happens when Flags.enabled is set. Any Throwable from the logger is
        // swallowed so that it cannot stop the disconnect event from being posted.
        if (Flags.enabled) {
            try {
                Logger.getInstance(null, null).log("USB disconnected", true);
            } catch (final Throwable t) {
            }
        }
        EnumValuesHolder.postEvent(controller, 9, CardReaderBase.handler);
    }

    /**
     * Uses the same pass-through mapping as handleTransactionResult, so null or unlisted states
     * are posted as null, together with the data table, under a_2 value 14.
     */
    @Override
    public void handleCommandResult(final CardDetectionState status, final Hashtable data) {
        CardDetectionState result = null;
        if (status != null) {
            switch (status) {
                case WAITING_FOR_CARD:
                    result = CardDetectionState.WAITING_FOR_CARD;
                    break;
                case CARD_DETECTED:
                    result = CardDetectionState.CARD_DETECTED;
                    break;
                case WAITING_CARD_REMOVAL:
                    result = CardDetectionState.WAITING_CARD_REMOVAL;
                    break;
                case CARD_REMOVED:
                    result = CardDetectionState.CARD_REMOVED;
                    break;
                case TIMEOUT:
                    result = CardDetectionState.TIMEOUT;
                    break;
                case CARD_NOT_SUPPORTED:
                    result = CardDetectionState.CARD_NOT_SUPPORTED;
                    break;
                case MULTIPLE_CARD_DETECTED:
                    result = CardDetectionState.MULTIPLE_CARD_DETECTED;
                    break;
                default:
                    break;
            }
        }
        CardReaderBase.handler.post(new androidx.browser.browseractions.a_2(14, controller, result, data));
    }

    /**
     * keyCode is never inspected, so every key posts the same event 23 and the receiver cannot
     * tell keys apart.
     */
    @Override
    public void handleKeyEvent(final KeyType keyCode) {
        EnumValuesHolder.postEvent(controller, 23, CardReaderBase.handler);
    }

    /**
     * FlagTableTask value 4 carries this result unchanged.
     */
    @Override
    public void handleFlagResult(final boolean success, final Hashtable data) {
        CardReaderBase.handler.post(new FlagTableTask(success, data, 4));
    }

    /**
     * ModeRunnable value 5 carries the mode flag.
     */
    @Override
    public void handleEnabled(final boolean mode) {
        CardReaderBase.handler.post(new ModeRunnable(5, mode, controller));
    }

    /**
     * The app.headset enum is written fully qualified because the imported
     * app.bluetooth.link.SessionError has the same simple name. Link values are renamed, for
     * example SessionError_InvalidSession becomes INVALID_SESSION. Null or unmapped errors are
     * posted as null, with sessionData unchanged, under a_2 value 7.
     */
    @Override
    public void handleCardResult(final SessionError sessionError, final String sessionData) {
        app.headset.SessionError errorType = null;
        if (sessionError != null) {
            switch (sessionError) {
                case SessionError_FirmwareNotSupported:
                    errorType = app.headset.SessionError.FIRMWARE_NOT_SUPPORTED;
                    break;
                case SessionError_InvalidSession:
                    errorType = app.headset.SessionError.INVALID_SESSION;
                    break;
                case SessionError_InvalidVendorToken:
                    errorType = app.headset.SessionError.INVALID_VENDOR_TOKEN;
                    break;
                case SessionError_SessionNotInitialized:
                    errorType = app.headset.SessionError.SESSION_NOT_INITIALIZED;
                    break;
                default:
                    break;
            }
        }
        CardReaderBase.handler.post(new androidx.browser.browseractions.a_2(7, controller, errorType, sessionData));
    }

    /**
     * result must be non-null for the switch. Unlike handleTransactionResult, an unmapped outcome
     * returns without posting anything. Each call creates a fresh, empty Hashtable as the metadata
     * argument for a_2 value 12.
     */
    @Override
    public void handleDisplayEvent(final TransactionResult result) {
        TransactionResult outcome = null;
        switch (result) {
            case APPLICATION_BLOCKED:
                outcome = TransactionResult.APPLICATION_BLOCKED;
                break;
            case APPROVED:
                outcome = TransactionResult.APPROVED;
                break;
            case CANCELED_OR_TIMEOUT:
                outcome = TransactionResult.CANCELED_OR_TIMEOUT;
                break;
            case CAPK_FAIL:
                outcome = TransactionResult.CAPK_FAIL;
                break;
            case CARD_BLOCKED:
                outcome = TransactionResult.CARD_BLOCKED;
                break;
            case CARD_NOT_SUPPORTED:
                outcome = TransactionResult.CARD_NOT_SUPPORTED;
                break;
            case CONDITION_NOT_SATISFIED:
                outcome = TransactionResult.CONDITION_NOT_SATISFIED;
                break;
            case DECLINED:
                outcome = TransactionResult.DECLINED;
                break;
            case DEVICE_ERROR:
                outcome = TransactionResult.DEVICE_ERROR;
                break;
            case ICC_CARD_REMOVED:
                outcome = TransactionResult.ICC_CARD_REMOVED;
                break;
            case INVALID_ICC_DATA:
                outcome = TransactionResult.INVALID_ICC_DATA;
                break;
            case MISSING_MANDATORY_DATA:
                outcome = TransactionResult.MISSING_MANDATORY_DATA;
                break;
            case NOT_ICC:
                outcome = TransactionResult.NOT_ICC;
                break;
            case NO_EMV_APPS:
                outcome = TransactionResult.NO_EMV_APPS;
                break;
            case TERMINATED:
                outcome = TransactionResult.TERMINATED;
                break;
            case CANCELED:
                outcome = TransactionResult.CANCELED;
                break;
            case TIMEOUT:
                outcome = TransactionResult.TIMEOUT;
                break;
            default:
                break;
        }
        if (outcome == null) {
            return;
        }
        final Hashtable metadata = new Hashtable<>();
        CardReaderBase.handler.post(new androidx.browser.browseractions.a_2(12, controller, outcome, metadata));
    }

    /**
     * The PIN, LED and progress callbacks below have empty bodies, so these notifications never
     * reach the controller.
     */
    @Override
    public void handleTagEvent(final PinEntryStatus pinResult, final String pinBlock) {
    }

    @Override
    public void handleKeyData(final PinEntryResult pinResult, final Hashtable pinDetails) {
    }

    @Override
    public void handleDataEvent(final LedStatus status) {
    }

    @Override
    public void handleProgress(final int progressPercent) {
    }

    /**
     * Runs synchronously. The link status is converted with ResponseConverter.toErrorCode before
     * showError is called, and the message is passed unchanged.
     */
    @Override
    public void handleError(final TlvStatus error, final String message) {
        controller.showError(ResponseConverter.toErrorCode(error), message);
    }

    /**
     * Uses the same conversion as handleError, without a message.
     */
    @Override
    public void handleErrorCode(final TlvStatus error) {
        controller.showErrorCode(ResponseConverter.toErrorCode(error));
    }

    /**
     * The amount, menu and notice callbacks below are ignored, and their arguments are discarded.
     */
    @Override
    public void handleAmountEvent(final PrinterStatus totalDueEvent, final int value) {
    }

    @Override
    public void handleMenuResult(final MenuResult result) {
    }

    @Override
    public void handleNotice(final CardReadResult status, final String message) {
    }

    /**
     * Runs synchronously, and status must be non-null for the switch. Each case maps to the
     * CardEventKind of the same name except MSR, which becomes MCR. Any other status returns
     * early, and its data is discarded without calling onCardEvent.
     */
    @Override
    public void handleNotification(final CardReadResult status, final Hashtable data) {
        CardEventKind cardEventKind = null;
        switch (status) {
            case BAD_SWIPE: {
                cardEventKind = CardEventKind.BAD_SWIPE;
                break;
            }
            case INSERTED_CARD: {
                cardEventKind = CardEventKind.INSERTED_CARD;
                break;
            }
            case MAG_HEAD_FAIL: {
                cardEventKind = CardEventKind.MAG_HEAD_FAIL;
                break;
            }
            case MSR: {
                cardEventKind = CardEventKind.MCR;
                break;
            }
            case NOT_ICC: {
                cardEventKind = CardEventKind.NOT_ICC;
                break;
            }
            case NONE: {
                cardEventKind = CardEventKind.NONE;
                break;
            }
            case TAP_CARD_DETECTED: {
                cardEventKind = CardEventKind.TAP_CARD_DETECTED;
                break;
            }
            case MANUAL_PAN_ENTRY: {
                cardEventKind = CardEventKind.MANUAL_PAN_ENTRY;
                break;
            }
            default: {
                break;
            }
        }
        if (cardEventKind == null) {
            return;
        }
        controller.onCardEvent(cardEventKind, data);
    }

    /**
     * Only the two low-battery states reach the controller, renamed without the BATTERY_ prefix
     * into the app.bluetooth.link enum, which is written fully qualified because
     * link.BatteryStatus has the same simple name. Other states are ignored, and batteryState must
     * be non-null.
     */
    @Override
    public void handleCardEvent(final BatteryStatus batteryState) {
        app.bluetooth.link.BatteryStatus batteryLevel = null;
        switch (batteryState) {
            case BATTERY_CRITICALLY_LOW: {
                batteryLevel = app.bluetooth.link.BatteryStatus.CRITICALLY_LOW;
                break;
            }
            case BATTERY_LOW: {
                batteryLevel = app.bluetooth.link.BatteryStatus.LOW;
                break;
            }
            default: {
                break;
            }
        }
        if (batteryLevel == null) {
            return;
        }
        controller.onBatteryLevel(batteryLevel);
    }

    /**
     * Runs synchronously, calling reportError on the callback thread. Several codes collapse into
     * one ErrorCode: both busy codes become DEVICE_BUSY, both volume codes become
     * VOLUME_WARNING_NOT_ACCEPTED, and both invalid-command codes become CMD_NOT_AVAILABLE. There
     * is no default, so an unlisted code reports nothing. errorCode must be non-null.
     */
    @Override
    public void handleEmvEvent(final CommandCode errorCode, final String error) {
        switch (errorCode) {
            case TIMEOUT: {
                controller.reportError(ErrorCode.TIMEOUT, error);
                break;
            }
            case CRC_ERROR: {
                controller.reportError(ErrorCode.CRC_ERROR, error);
                break;
            }
            case COMM_ERROR: {
                controller.reportError(ErrorCode.COMM_ERROR, error);
                break;
            }
            case EMV_CMD_INVALID: {
                controller.reportError(ErrorCode.CMD_NOT_AVAILABLE, error);
                break;
            }
            case INVALID_INPUT: {
                controller.reportError(ErrorCode.INPUT_INVALID, error);
                break;
            }
            case UNSUPPORTED_EMV_CMD: {
                controller.reportError(ErrorCode.CMD_NOT_AVAILABLE, error);
                break;
            }
            case UNKNOWN: {
                controller.reportError(ErrorCode.UNKNOWN, error);
                break;
            }
            // Tears the connection down exactly as onUsbDisconnected does before reporting, so the
            // error handler already sees the reset state; the two USB branches below do the same.
            case USB_DEVICE_NOT_FOUND: {
                CardReaderBase.connecting = false;
                CardReaderBase.device = null;
                controller.state = 1;
                CardReaderBase.releaseDevice();
                controller.reportError(ErrorCode.USB_DEVICE_NOT_FOUND, error);
                break;
            }
            case COMM_LINK_UNINITIALIZED: {
                controller.reportError(ErrorCode.COMM_LINK_UNINITIALIZED, error);
                break;
            }
            case SLAVE_BUSY: {
                controller.reportError(ErrorCode.DEVICE_BUSY, error);
                break;
            }
            case USB_NOT_SUPPORTED: {
                CardReaderBase.connecting = false;
                CardReaderBase.device = null;
                controller.state = 1;
                CardReaderBase.releaseDevice();
                controller.reportError(ErrorCode.USB_NOT_SUPPORTED, error);
                break;
            }
            case USB_DEVICE_PERMISSION_DENIED: {
                CardReaderBase.connecting = false;
                CardReaderBase.device = null;
                controller.state = 1;
                CardReaderBase.releaseDevice();
                controller.reportError(ErrorCode.USB_DEVICE_PERMISSION_DENIED, error);
                break;
            }
            case SLAVE_NOT_ACTIVE: {
                controller.reportError(ErrorCode.HARDWARE_NOT_SUPPORTED, error);
                break;
            }
            case INPUT_VOLUME_LOW: {
                controller.reportError(ErrorCode.VOLUME_WARNING_NOT_ACCEPTED, error);
                break;
            }
            case MASTER_BUSY: {
                controller.reportError(ErrorCode.DEVICE_BUSY, error);
                break;
            }
            case MASTER_ACCESS_DENIED: {
                controller.reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, error);
                break;
            }
            case MASTER_OUTPUT_VOLUME_LOW: {
                controller.reportError(ErrorCode.VOLUME_WARNING_NOT_ACCEPTED, error);
                break;
            }
            // This branch clears only connecting and state: device is kept and releaseDevice is
            // not called, unlike the USB branches.
            case FAIL_START_AUDIO: {
                CardReaderBase.connecting = false;
                controller.state = 1;
                controller.reportError(ErrorCode.FAIL_TO_START_AUDIO, error);
                break;
            }
            case TAMPER: {
                controller.reportError(ErrorCode.TAMPER, error);
                break;
            }
            case PCI_ERROR: {
                controller.reportError(ErrorCode.PCI_ERROR, error);
                break;
            }
        }
    }

    /**
     * Events 15, 17 and 20 in the three callbacks here are posted with no payload.
     */
    @Override
    public void onClose() {
        EnumValuesHolder.postEvent(controller, 15, CardReaderBase.handler);
    }

    @Override
    public void onConnect() {
        EnumValuesHolder.postEvent(controller, 17, CardReaderBase.handler);
    }

    @Override
    public void onOpen() {
        EnumValuesHolder.postEvent(controller, 20, CardReaderBase.handler);
    }

    /**
     * The connection lifecycle callbacks below do nothing apart from onWake, onBusy and onPause.
     */
    @Override
    public void onReset() {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onSerialConnected() {
    }

    @Override
    public void onSerialDisconnected() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStart() {
    }

    /**
     * onWake and onPause both mark the adapter connected, the same as onUsbConnected, but they
     * post no event.
     */
    @Override
    public void onWake() {
        connected = true;
    }

    /**
     * Runs synchronously on the callback thread; no event is posted.
     */
    @Override
    public void onBusy() {
        controller.resetState();
    }

    @Override
    public void onPause() {
        connected = true;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onRequestKeypadResponse() {
    }

    /**
     * The reversal TLV is passed to the controller directly and synchronously, not through the
     * handler.
     */
    @Override
    public void onRequestOnlineProcess(final String tlvReversal) {
        controller.onOnlineProcess(tlvReversal);
    }

    @Override
    public void onRequestPrintData(final int format, final boolean isReprint) {
    }

    /**
     * Synchronous, with no arguments to pass on.
     */
    @Override
    public void onRequestSetAmount() {
        controller.onSetAmount();
    }

    @Override
    public void onReturnAmount(final Hashtable amountList) {
    }

    @Override
    public void onReturnAmountConfirmResult(final boolean confirmResult) {
    }

    /**
     * The batch TLV is forwarded synchronously and unchanged.
     */
    @Override
    public void onReturnBatchData(final String tlvBatchData) {
        controller.onBatchData(tlvBatchData);
    }

    /**
     * The LED, account-selection, amount-input, session-key and network-settings results below are
     * ignored.
     */
    @Override
    public void onReturnControlLEDResult(final boolean success, final String lightStatus) {
    }

    @Override
    public void onReturnDisableAccountSelectionResult(final boolean success) {
    }

    @Override
    public void onReturnDisableInputAmountResult(final boolean success) {
    }

    @Override
    public void onReturnEnableAccountSelectionResult(final boolean success) {
    }

    @Override
    public void onReturnEnableInputAmountResult(final boolean success) {
    }

    @Override
    public void onReturnInjectSessionKeyResult(final boolean success, final Hashtable info) {
    }

    @Override
    public void onReturnReadGprsSettingsResult(final boolean success, final Hashtable gprsSettings) {
    }

    @Override
    public void onReturnReadWiFiSettingsResult(final boolean success, final Hashtable wifiSettings) {
    }

    @Override
    public void onReturnUpdateGprsSettingsResult(final boolean success, final Hashtable gprsSettings) {
    }

    @Override
    public void onReturnUpdateWiFiSettingsResult(final boolean success, final Hashtable wifiSettings) {
    }

    /**
     * Timeout, reprint and zero notifications have no effect here.
     */
    @Override
    public void onTimeout() {
    }

    @Override
    public void onWaitingReprintOrPrintNext() {
    }

    @Override
    public void onZero() {
    }

    @Override
    public void handleToggle(final boolean enabled) {
    }

    @Override
    public void handleSignal(final DisplayEvent event) {
    }

    @Override
    public void onDeviceDisplayingPrompt() {
    }

    /**
     * Calls the static CardReaderBase.applyConfig synchronously, so the property list is applied
     * without involving this adapter's controller.
     */
    @Override
    public void handleConfig(final Hashtable propertyList) {
        CardReaderBase.applyConfig(propertyList);
    }

    /**
     * The session, print and prompt callbacks from here to the end are ignored.
     */
    @Override
    public void onSessionStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onAbort() {
    }

    @Override
    public void handlePromptEvent(final CardReaderStatus status) {
    }

    @Override
    public void onPrintDataEnd() {
    }

    @Override
    public void onPrintDataCancelled() {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onSuspend() {
    }
}
