/*
 * Forwards reader answers to one DeviceControllerListener: onError and onPinEntryResult call the
 * listener's own methods, and every other on... method hands its name and arguments to report,
 * which calls onReaderEvent. Each call does nothing while listener is null, so answers that arrive
 * before a listener is set are lost. The class also keeps per-session values (setting mode,
 * display mode, vendor token, session key) and the pending timeout, which cancelTimeout removes
 * from the main-thread handler.
 */
package j3;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

import app.bluetooth.link.DeviceControllerListener;
import app.bluetooth.link.ErrorCode;
import app.bluetooth.link.MenuResult;
import app.bluetooth.link.PinEntryResult;
import app.bluetooth.link.PinEntryResult2;
import app.bluetooth.link.VasStatus;

/**
 * The reader as the answer handler sees it: each answer ends in one of these calls, which hand it
 * to the listener (errors, PIN results and a pending timeout by their own calls, the rest as named
 * reader events).
 */
public class Device {
    public DeviceControllerListener listener;
    /**
     * Bound to the main looper; cancelTimeout can only remove a timeout that was posted to this
     * same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int settingMode;
    public DisplayMode displayMode;
    /**
     * Starts as an empty string, so getVendorToken returns null only if null is assigned later.
     */
    public String vendorToken = "";
    public String sessionKey;
    /**
     * cancelTimeout sets this back to null after removing it, so a second call does nothing.
     */
    public Runnable timeout;

    /** The fields of tag data, keyed by tag. */
    public static Hashtable<String, String> parseTlv(String hex) {
        // Returns an empty table, never null, when hex is null, of odd length or malformed; nested
        // fields are included, and a later field with the same tag overwrites an earlier one.
        return kotlin.jvm.internal.n_2.n(hex);
    }

    public void onError(ErrorCode error, String message) {
        if (listener != null) {
            listener.onError(error, message);
        }
    }

    public void onPinEntryResult(PinEntryResult result, Hashtable data) {
        if (listener != null) {
            listener.onPinEntry(result, data);
        }
    }

    /** Drops the pending timeout, so it cannot fire after the answer came. */
    public void cancelTimeout() {
        if (timeout != null) {
            // Removes every queued post of this Runnable from the handler; a run already in
            // progress is not stopped.
            handler.removeCallbacks(timeout);
            timeout = null;
        }
    }

    public String getVendorToken() {
        return vendorToken;
    }

    public void setSessionKey(String key) {
        sessionKey = key;
    }

    public void report(String event, Object... values) {
        if (listener != null) {
            // The values arrive as an Object array with primitives boxed: onDeviceHere(true) sends
            // Boolean.TRUE, and onKeyEvent sends an empty array.
            listener.onReaderEvent(event, values);
        }
    }

    public void onDeviceHere(boolean here) {
        // Every event name equals its method's name, so a listener can tell events apart by that
        // string.
        report("onDeviceHere", here);
    }

    public void onConfirmResult(int result) {
        report("onConfirmResult", result);
    }

    public void onReaderStateChanged(ReaderState state) {
        report("onReaderStateChanged", state);
    }

    public void onLedStateChanged(LedState state) {
        report("onLedStateChanged", state);
    }

    public void onCancelCheckCardResult(boolean cancelled) {
        report("onCancelCheckCardResult", cancelled);
    }

    public void onWaitingForCard(EntryMode mode) {
        report("onWaitingForCard", mode);
    }

    public void onCardPanDetected(CardType cardType, String pan) {
        // The values keep the argument order: the CardType first, then the PAN text.
        report("onCardPanDetected", cardType, pan);
    }

    public void onRequestPinEntry(PinEntrySource source) {
        report("onRequestPinEntry", source);
    }

    public void onKeyEvent() {
        report("onKeyEvent");
    }

    public void onConfirmPromptResult(boolean confirmed) {
        report("onConfirmPromptResult", confirmed);
    }

    public void onPanResult(boolean success, String pan) {
        report("onPanResult", success, pan);
    }

    public void onCardDataResult(boolean success, String data) {
        report("onCardDataResult", success, data);
    }

    public void onReadTagResult(Object result) {
        report("onReadTagResult", result);
    }

    public void onReadTagResultByName(Object result) {
        report("onReadTagResultByName", result);
    }

    public void onWriteTagResult(Object result) {
        report("onWriteTagResult", result);
    }

    public void onWriteGprsResult(boolean success, Object result) {
        report("onWriteGprsResult", success, result);
    }

    public void onWriteTagResultByName(Object result) {
        report("onWriteTagResultByName", result);
    }

    public void onDisplayOnlyComplete() {
        report("onDisplayOnlyComplete");
    }

    public void onDisplayComplete() {
        report("onDisplayComplete");
    }

    public void onSetupResult(boolean success) {
        report("onSetupResult", success);
    }

    public void onDisplayPromptResult(DisplayPromptResult result) {
        report("onDisplayPromptResult", result);
    }

    public void onMenuSelectionResult(MenuResult result, int index) {
        // Two values reach the listener: the MenuResult and the selected index boxed as an
        // Integer.
        report("onMenuSelectionResult", result, index);
    }

    public void onAmountCancelResult(boolean cancelled) {
        report("onAmountCancelResult", cancelled);
    }

    public void onNumericEntryResult(PinEntryResult2 result, String value) {
        // The entered text follows the PinEntryResult2 as the second value.
        report("onNumericEntryResult", result, value);
    }

    public void onEntryListResult(Object entries) {
        report("onEntryListResult", entries);
    }

    public void onKeyInjectionResult(boolean success, Object data) {
        report("onKeyInjectionResult", success, data);
    }

    public void onKeyExportResult(boolean success, Object data) {
        report("onKeyExportResult", success, data);
    }

    public void onWriteResult(boolean success) {
        report("onWriteResult", success);
    }

    public void onEraseResult(boolean success) {
        report("onEraseResult", success);
    }

    public void onConfigResult(boolean success) {
        report("onConfigResult", success);
    }

    public void onUpdateResult(boolean success) {
        report("onUpdateResult", success);
    }

    public void onApplyResult(boolean success) {
        report("onApplyResult", success);
    }

    public void onRandomNumberResult(Object data) {
        report("onRandomNumberResult", data);
    }

    public void onDeviceData(String data) {
        report("onDeviceData", data);
    }

    public void onNfcDetectResult(NfcDetectResult result, Object data) {
        // The NfcDetectResult comes first and the data second; the data is passed on as given,
        // null included.
        report("onNfcDetectResult", result, data);
    }

    public void onSessionInitialized() {
        report("onSessionInitialized");
    }

    public void onStatusAcknowledged() {
        report("onStatusAcknowledged");
    }

    public void onVasResult(VasStatus result, Object data) {
        report("onVasResult", result, data);
    }

    public void onRequestDisplay() {
        report("onRequestDisplay");
    }

    public void onTestData(TestItem item, Object data) {
        report("onTestData", item, data);
    }

    public void onTestResult(TestItem item, TestResult result, String data) {
        // Three values in order: the TestItem, its TestResult and the text data.
        report("onTestResult", item, result, data);
    }

    public void onReturnValue(int value) {
        report("onReturnValue", value);
    }
}
