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
     * Sends a serialized command and waits up to timeoutSeconds for the reply, whose payload goes
     * to response. 0 when the reader answered, NOT_SENT without an open reader link, 1 when no
     * answer came.
     */
    public int send(String command, int timeoutSeconds, ResponseBuffer response) {
        response.length = 0;
        if (usb == null) {
            return NOT_SENT;
        }
        ResponseBuffer reply = new ResponseBuffer();
        if (exchange(command, timeoutSeconds, reply) != 1) {
            return 1;
        }
        byte[] payload = CardProtocol.payload(reply.data);
        if (payload == null) {
            return 1;
        }
        response.data = payload;
        response.length = payload.length;
        return 0;
    }

    public int sendCommand(String command, int timeoutSeconds, ResponseBuffer response) {
        return send(command, timeoutSeconds, response);
    }

    /**
     * Sends command (hex of a payload; null sends nothing and only reads) framed for the reader
     * and puts the reader's whole reply frame in response: 1 when one came, else 0.
     */
    public int exchange(String command, int timeoutSeconds, ResponseBuffer response) {
        if (usb == null) {
            return 0;
        }
        byte[] frame = command == null ? null : CardProtocol.frame(CardProtocol.toBytes(command));
        if (frame != null) {
            listener.dataInOutMonitor(frame, false);
        }
        double timeout = CardProtocol.timeoutSeconds;
        if (timeoutSeconds > 0) {
            CardProtocol.timeoutSeconds = timeoutSeconds;
        }
        byte[] reply;
        try {
            reply = usb.exchange(1, frame);
        } finally {
            CardProtocol.timeoutSeconds = timeout;
        }
        if (reply == null || reply.length == 0) {
            return 0;
        }
        response.data = reply;
        response.length = reply.length;
        return 1;
    }

    /**
     * Clears a cancel left from an earlier command before the next one is sent.
     */
    public static void reset() {
        cancelPending = false;
        cancelRequested = false;
        abortRequested = false;
        aborted = false;
        timedOut = false;
    }

    public static void prepareCommand() {
        reset();
    }

    /**
     * Gives an EMV result its maps before it goes to the listener.
     */
    public static void fillResult(TransactionResult result) {
        if (result.tags == null) {
            result.tags = new java.util.HashMap();
        }
        if (result.extras == null) {
            result.extras = new java.util.HashMap();
        }
        if (result.values == null) {
            result.values = new java.util.HashMap();
        }
    }

    public void setEmvState(int emvState) {
        this.emvState = emvState;
    }

    /**
     * Records the status last posted for an exchange (port or delay id).
     */
    public void dispatchStatus(int id, int status, Object detail) {
        statusId = id;
        statusValue = status;
        statusDetail = detail;
    }

    /**
     * A frame the reader sent unasked; it goes to the reader host like any other packet.
     */
    public void onResponse(ResponseBuffer frame) {
        CardFrame cardFrame = new CardFrame();
        CardProtocol.parseFrame(frame.data, cardFrame);
        host.processPacket(cardFrame);
    }

    /**
     * The link a reader is reached through; stopped once it was closed.
     */
    public static final class Link {
        public boolean stopped;
    }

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
    /**
     * Cancel requests as each transport reads them.
     */
    public static boolean cancelPending;
    public static boolean aborted;
    public static boolean timedOut;
    public static boolean cancelable;
    public static boolean cancelRequested;
    public static boolean abortRequested;
    /**
     * The host's API level, as an int-coded constant (1 to 28).
     */
    public static int apiLevel = 1;
    /**
     * Reading state shared by the transports' read loops: whether reading is on and the link is
     * up, whether a command is running (so loops do not read its reply) and whether a read runs.
     */
    public static boolean streaming;
    public static boolean paused;
    public static boolean iccReady;
    public static boolean inPoll;
    public static boolean nfcReady;
    public static boolean magReady;
    public static boolean deviceReady;
    public static boolean pollEnabled;
    public static boolean responding;
    public static boolean reading;
    public static boolean commandBusy;
    public static boolean connected;
    public static boolean readEnabled;
    public static boolean readInProgress;
    public static boolean readAttempted;
    public static boolean cardPresent;
    public static boolean requestTags;
    public static boolean emvActive;
    public static boolean active;
    public static int errorCode;
    public static int readerType;
    public static int state;
    /**
     * The last read started, so it can be restarted: mode, timeout, type and flags.
     */
    public static int lastReadMode;
    public static int lastReadTimeout;
    public static int lastReadType;
    public static int lastReadFlags;

    /**
     * The USB link to the reader, once one is open.
     */
    public card.usb.BbposUsbChannel usb;
    /**
     * Hands the reader's packets to this state.
     */
    public final app.push.DeviceHost host = new app.push.DeviceHost(6);
    {
        host.target = this;
    }
    public int emvState;
    public int statusId;
    public int statusValue;
    public Object statusDetail;
    public final Link connection = new Link();
    public boolean isConnected;
    public int modelCode;
    /**
     * Polls the reader while polling is on: until pollingStopped, hands the host a status frame
     * about once a second, on which it asks the reader whether a card is in.
     */
    public Thread poller = new Thread() {
        @Override
        public void run() {
            while (!pollingStopped) {
                CardFrame frame = new CardFrame();
                frame.status = 61092;
                host.processPacket(frame);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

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

    /**
     * Reading starts again with the mode, timeout, type and flags given (those of the last read):
     * the read loops take the reader's next card data.
     */
    public void restartRead(int mode, int timeout, int type, int flags) {
        lastReadMode = mode;
        lastReadTimeout = timeout;
        lastReadType = type;
        lastReadFlags = flags;
        readAttempted = false;
        readEnabled = true;
    }

    public void notifyCardData(String data, String track, String key, int code) {
        listener.onCardData(data, track, key, code);
    }
}
