/*
 * Callbacks the reader code raises as answers arrive. ReaderImpl calls deviceConnected after a
 * connect answer, swipeMSRData for other answers, and timeout(24) when none comes.
 */
package app.protocol;

/**
 * Told of what the card reader reports.
 */
public interface ReaderListener {
    void deviceConnected();

    void timeout(int status);

    void swipeMSRData(CardFrame frame);

    void onCardData(String data, String track, String key, int code);

    /**
     * Bytes that went to (false) or came from (true) the reader.
     */
    void dataInOutMonitor(byte[] data, boolean fromReader);

    void emvTransactionData(TransactionResult result);

    /**
     * A chip-card notice from the reader, with its text ("ICC card seated", ...) or "".
     */
    void ICCNotifyInfo(byte[] data, String text);
}
