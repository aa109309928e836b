package app.protocol;

/**
 * Told of what the card reader reports.
 */
public interface ReaderListener {
    void deviceConnected();

    void timeout(int status);

    void swipeMSRData(CardFrame frame);

    void onCardData(String data, String track, String key, int code);
}
