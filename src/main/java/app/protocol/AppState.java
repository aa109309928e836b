package app.protocol;

/**
 * State of the link to a card reader.
 */
public class AppState {

    /**
     * Status returned when a command cannot be sent.
     */
    public static final int NOT_SENT = -1;

    /**
     * Sends a serialized command and waits up to timeoutSeconds for the reply in response. This
     * state holds no open reader link, so nothing is sent: the response stays empty and NOT_SENT
     * is returned.
     */
    public int send(String command, int timeoutSeconds, ResponseBuffer response) {
        response.length = 0;
        return NOT_SENT;
    }

    /**
     * The link a reader is reached through; stopped once it was closed.
     */
    public static final class Link {
        public boolean stopped;
    }

    /**
     * The reader's model, as its type word; device type 21 readers have several.
     */
    public static int deviceType;
    /**
     * 0 disconnected, 1 connected.
     */
    public static int connectionState;
    /**
     * Read from the reader's config: whether it reports card data itself (configFlagEnabled) or
     * must be polled for it (pollFlagEnabled).
     */
    public static boolean configFlagEnabled;
    public static boolean pollFlagEnabled;
    /**
     * Polling: pollingStopped once it was stopped, pollNotified while the present card has been
     * reported.
     */
    public static boolean pollingStopped;
    public static boolean pollNotified;
    /**
     * Set when a frame came from the reader; cardPending while card data waits to be reported.
     */
    public static boolean frameReceived;
    public static boolean cardPending;
    /**
     * The card data last read: its data, track, key and code.
     */
    public static String lastData;
    public static String lastTrack;
    public static String lastKey;
    public static int lastCode;

    public ReaderListener listener;
    public final Link connection = new Link();
    public boolean isConnected;
    public int modelCode;
    /**
     * Polls the reader while polling is on.
     */
    public Thread poller;

    public int getModelCode() {
        return modelCode;
    }

    /**
     * Forgets the frames and card data of an earlier connection.
     */
    public void resetState() {
        frameReceived = false;
        cardPending = false;
        lastData = null;
        lastTrack = null;
        lastKey = null;
        lastCode = 0;
    }

    /**
     * Reads the reader's config (command 5, 2) into response; 0 when it answered.
     */
    public int readConfig(ResponseBuffer response) {
        return send(CardProtocol.serialize(CardProtocol.createCommand((byte) 5, (byte) 2, new byte[0])), 3, response);
    }

    /**
     * Asks the reader whether a card is present (command 5, 1); result.d says so. 0 when it
     * answered.
     */
    public int queryStatus(com.bumptech.glide.manager.a_2 result) {
        ResponseBuffer response = new ResponseBuffer();
        int status = send(CardProtocol.serialize(CardProtocol.createCommand((byte) 5, (byte) 1, new byte[0])), 3, response);
        if (status == 0) {
            result.d = response.length > 0 && response.data[0] != 0;
        }
        return status;
    }

    public void notifyCardData(String data, String track, String key, int code) {
        listener.onCardData(data, track, key, code);
    }
}
