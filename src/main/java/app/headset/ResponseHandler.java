package app.headset;

/**
 * Takes the reader's decoded answers. prepare() is called before a request is sent, so a stale
 * answer cannot be taken for the new one; while awaitingReply is set a thread waits on
 * {@link CardReaderBase#lock} for the answer.
 */
public final class ResponseHandler {
    public volatile boolean awaitingReply;

    public final void prepare() {
        CardReaderBase.deviceResponse = null;
        CardReaderBase.crcFailed = false;
    }
}
