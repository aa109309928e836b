/*
 * Implements ReaderListener by recording each callback as a text line in calls, swiped frames in
 * frames, and monitored bytes in sent or fromReader by direction. Tests assert on these lists, or
 * wait on them with await, from their own thread. Callbacks come from reader threads, so the lists
 * are copy-on-write and can be iterated while they grow.
 */
package readerb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.protocol.CardFrame;
import app.protocol.ReaderListener;
import app.protocol.TransactionResult;

/**
 * Keeps what the reader reported, one line per call.
 */
final class RecordingListener implements ReaderListener {
    final List<String> calls = new CopyOnWriteArrayList<>();
    final List<CardFrame> frames = new CopyOnWriteArrayList<>();
    final List<byte[]> sent = new CopyOnWriteArrayList<>();
    final List<byte[]> fromReader = new CopyOnWriteArrayList<>();

    @Override
    public void deviceConnected() {
        calls.add("connected");
    }

    @Override
    public void timeout(int status) {
        calls.add("timeout " + status);
    }

    @Override
    public void swipeMSRData(CardFrame frame) {
        frames.add(frame);
        calls.add("swipe");
    }

    @Override
    public void onCardData(String data, String track, String key, int code) {
        calls.add("card " + data);
    }

    @Override
    public void dataInOutMonitor(byte[] data, boolean fromReader) {
        // Bytes from the reader and bytes the app sent are kept apart, so tests can check the last
        // answer read or the first command sent.
        if (fromReader) {
            this.fromReader.add(data);
        } else {
            sent.add(data);
        }
    }

    @Override
    public void emvTransactionData(TransactionResult result) {
        calls.add("emv " + result.code);
    }

    @Override
    public void ICCNotifyInfo(byte[] data, String text) {
        calls.add("icc " + text);
    }

    /**
     * Waits up to 10 s for a call starting with prefix.
     */
    boolean await(String prefix) throws InterruptedException {
        // 200 tries × 50 ms gives the 10 s; each try checks before sleeping, so a call already
        // recorded returns at once.
        for (int i = 0; i < 200; i++) {
            for (String call : calls) {
                if (call.startsWith(prefix)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
