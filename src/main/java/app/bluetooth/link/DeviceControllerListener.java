/*
 * Callbacks are split by result type, several in pairs that give the same kind of outcome once
 * with a keyed table and once as text, such as onCardRead and onCardReadText.
 */
package app.bluetooth.link;

import java.util.Hashtable;

import j3.CardType;

/**
 * Told of what a card reader reports. Hashtable arguments carry keyed result fields.
 */
public interface DeviceControllerListener {
    void onCardRead(CardReadResult result, Hashtable data);

    void onCardReadText(CardReadResult result, String text);

    void onNfcStatus(NfcStatus status, Hashtable data);

    void onPinResultText(PinEntryResult2 result, String text);

    void onPinEntry(PinEntryResult result, Hashtable data);

    void onSessionError(SessionError error, String message);

    void onListResult(String[] values);

    void onListReady(String[] values);

    /**
     * FlagMapResultTask calls this, passing its success flag, table and code unchanged.
     */
    void onResultMap(boolean success, Hashtable<String, String> data, int code);

    void onRequestText(String request, int userData);

    void onError(ErrorCode error, String message);

    /**
     * BatteryStatus has only LOW and CRITICALLY_LOW, so a non-null argument always names a weak
     * battery.
     */
    void onBatteryLow(BatteryStatus status);

    void onDeviceInfo(Hashtable info);

    void onCardData(CardType cardType, Hashtable data);

    void onTransactionResult(TransactionResult result);

    /** Every other answer, by the name of the reader's call and its values. */
    void onReaderEvent(String event, Object[] values);
}
