/*
 * Runs one of three background jobs against a USB card reader channel, picked by mode: reading one
 * card response (or streaming packets in two protocol states), retrying device discovery, or a
 * continuous poll loop. The jobs share state through static fields of CardProtocol, AppState and
 * BbposUsbChannel and through fields of the reader, such as its buffers, retry count and busy
 * flag. Results leave the thread through reader.callback as onFrame or onData, or through the
 * AppState listener for timeouts and ICC notices. While AppState.paused is set the poll loop makes
 * no reads, so commands can be sent without it competing for the reader.
 */
package card.usb;

import android.hardware.usb.UsbDeviceConnection;

import androidx.compose.foundation.text.PermissionRequest;

import app.protocol.AppState;
import app.protocol.CardFrame;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import readerlog.CardLog;

public final class CardPollThread extends Thread {
    /**
     * Read once, in run, to choose the job, so setting it after start has no effect on a running
     * thread.
     */
    public int mode;
    public final BbposUsbChannel reader;
    /**
     * The meaning flips by mode: in modes 0 and 1 it is a stop flag that ends the loop when true,
     * but in mode 2 pollLoop runs while it is true, so clearing it stops that loop.
     */
    public boolean done;

    public CardPollThread(BbposUsbChannel reader, int mode) {
        this.mode = mode;
        this.reader = reader;
        this.done = false;
    }

    /** Mode 2: continuous reader poll loop. */
    public CardPollThread(BbposUsbChannel reader) {
        this.reader = reader;
        // Starts true because pollLoop treats done as its keep-running condition.
        this.done = true;
        this.mode = 2;
    }

    /**
     * Java picks the overload from the compile-time type of the second argument, so a KeepAliveTag
     * gives mode 2, a ReconnectTag mode 1, and any other type mode 0.
     */
    public CardPollThread(BbposUsbChannel reader, KeepAliveTag unused) {
        this(reader);
    }

    /** Mode 1: retries opening the device until it succeeds. */
    public CardPollThread(BbposUsbChannel reader, ReconnectTag unused) {
        this(reader, 1);
    }

    /** Mode 0: reads card data from the reader. */
    public CardPollThread(BbposUsbChannel reader, Object unused) {
        this(reader, 0);
    }

    @Override
    public final void run() {
        // Any mode other than 0 or 1, including the 2 set by the keep-alive constructors, runs
        // pollLoop.
        switch (mode) {
            case 0: readCardData(); break;
            case 1: detectCard(); break;
            default: pollLoop(); break;
        }
    }

    // ── Mode 0: card data read ────────────────────────────────────────────

    private void readCardData() {
        // The state is read once at start, so the choice between the retry path and the streaming
        // path holds for the whole run even if CardProtocol.state changes later.
        int startState = CardProtocol.state;
        if (startState != 26 && startState != 27) {
            // Ends on success (done set before break), on an outside stop, or once the reader's
            // shared retryCount reaches retryLimit; this method only ever increments that count.
            while (reader.retryCount < reader.retryLimit && !done) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                int state = CardProtocol.state;
                // CardProtocol.state is read again on every pass, so one thread can switch between
                // sending the fixed frame and passive bulk reads.
                if (state == 13 || state == 7) {
                    // Fixed request frame sent in states 7 and 13
                    byte[] emvCmd = {
                            0x02, 0x05, 0x00, 0x73, 0x46, 0x51, 0x01,
                            0x30, 0x55, 0x3B, 0x03
                    };
                    byte[] resp = reader.exchange(1, emvCmd);
                    // A reply of more than three bytes whose fourth byte is not 0x15 is taken as
                    // an answer; anything else falls through to the retry count and the next pass.
                    if (resp != null && resp.length > 3 && resp[3] != 0x15) {
                        done = true;
                        CardFrame frame = new CardFrame();
                        com.bumptech.glide.StxFrames.readAnswer(resp, frame);
                        CardProtocol.handleData(resp);
                        CardLog.flush();
                        reader.callback.onFrame(frame);
                        break;
                    }
                } else {
                    byte[] readBuf = reader.readBuffer;
                    UsbDeviceConnection conn = reader.connection;
                    int frameLen = 0;
                    if (conn != null) {
                        // A fresh 4096-byte receive buffer is made on each pass, so bytes left
                        // from an earlier read never mix into this one.
                        byte[] recv = reader.receiveBuffer = new byte[4096];
                        if (!reader.cancelled) {
                            reader.transferring = true;
                            // Waits at most 300 ms for data; a zero or negative result leaves
                            // frameLen at 0 and the pass counts as a retry.
                            int n = conn.bulkTransfer(reader.inEndpoint, recv, 4096, 300);
                            reader.transferring = false;
                            if (n > 0) {
                                byte[] rb = reader.receiveBuffer;
                                // The first byte is a length prefix that is not copied, so a frame
                                // of frameLen bytes is taken from receiveBuffer[1..frameLen].
                                frameLen = rb[0] & 0xFF;
                                // Example: rb[1]=2, rb[2]=0x05, rb[3]=0x00 gives an expected
                                // length of 0*256+5+6 = 11, so a prefix of 11 matches and 12 bytes
                                // are copied.
                                if (rb[1] == 2
                                        && frameLen == (rb[3] & 0xFF) * 256 + (rb[2] & 0xFF) + 6
                                        && frameLen < 64) {
                                    for (int i = 0; i < frameLen + 1; i++) readBuf[i] = reader.receiveBuffer[i + 1];
                                } else {
                                    if (frameLen < 64) {
                                        for (int i = 0; i < frameLen + 1; i++) readBuf[i] = reader.receiveBuffer[i + 1];
                                    } else if (frameLen == 0xBF) {
                                        // Chained 64-byte packets, each starting with a length byte
                                        int pos = 0;
                                        frameLen = 0;
                                        int skipped = 0;
                                        while (pos + skipped < 4096) {
                                            int idx = pos + skipped;
                                            // Every 64th source index holds a packet header that
                                            // is skipped, so skipped counts the headers passed and
                                            // pos counts payload bytes.
                                            if (idx % 64 == 0) {
                                                int hdr = reader.receiveBuffer[idx] & 0xFF;
                                                if (hdr == 0xBF) {
                                                    // A 0xBF header marks a full packet carrying 63
                                                    // payload bytes.
                                                    frameLen += 63;
                                                } else {
                                                    if (hdr < 0x40 && hdr > 0) {
                                                        // Example: headers 0xBF, 0xBF, then 0x10 give
                                                        // frameLen 63+63+16 = 142, and the last 16 bytes
                                                        // come from source 129..144 into readBuf 126..141.
                                                        frameLen += hdr;
                                                        for (int i = 0; i < hdr; i++)
                                                            readBuf[pos + i] = reader.receiveBuffer[pos + skipped + 1 + i];
                                                        break;
                                                    }
                                                    if (hdr == 0) {
                                                        break;
                                                    }
                                                }
                                                skipped++;
                                            }
                                            readBuf[pos] = reader.receiveBuffer[pos + skipped];
                                            pos++;
                                        }
                                    } else {
                                        // A single-packet prefix of 64 or more, other than 0xBF,
                                        // is dropped, and the pass counts as a retry.
                                        frameLen = 0;
                                    }
                                }
                            }
                        }
                    }
                    if (frameLen > 0) {
                        done = true;
                        CardFrame frame = new CardFrame();
                        byte[] pkt = new byte[frameLen];
                        // Copies from readBuffer, which the branches above filled, rather than
                        // from the raw receive buffer that still holds the length prefixes.
                        System.arraycopy(reader.readBuffer, 0, pkt, 0, frameLen);
                        // Determine frame type from leading bytes
                        if (pkt[0] == 2 && pkt.length > 3
                                && (pkt[3] == (byte) 0x80 || pkt[3] == (byte) 0x81
                                    || pkt[3] == (byte) 0x83 || pkt[3] == (byte) 0x84
                                    || pkt[3] == (byte) 0x85 || pkt[3] == (byte) 0x86
                                    || pkt[3] == (byte) 0xC0)) {
                            com.bumptech.glide.StxFrames.readCardData(pkt, frame, 0);
                        } else if (pkt.length > 1 && pkt[1] == 2) {
                            // A frame of four bytes or fewer gets kind 0, which is not in the type
                            // set, so it is kept whole.
                            byte kind = pkt.length > 4 ? pkt[4] : 0;
                            if (kind != (byte) 0x80) {
                                if (kind != (byte) 0x81 && kind != (byte) 0x83
                                        && kind != (byte) 0x84 && kind != (byte) 0x85
                                        && kind != (byte) 0x86 && kind != (byte) 0xC0) {
                                    com.bumptech.glide.StxFrames.keepWhole(pkt, frame);
                                } else {
                                    com.bumptech.glide.StxFrames.readAfterAck(pkt, frame);
                                }
                            } else {
                                com.bumptech.glide.StxFrames.readAfterAck(pkt, frame);
                            }
                        } else {
                            com.bumptech.glide.StxFrames.keepWhole(pkt, frame);
                        }
                        // handleData gets the whole readBuffer, not the trimmed pkt copy.
                        CardProtocol.handleData(reader.readBuffer);
                        CardLog.flush();
                        reader.callback.onFrame(frame);
                        break;
                    }
                }

                // Reached only when nothing was accepted, since both success paths break out
                // first, so retryCount counts failed passes only.
                reader.retryCount++;
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // A run stopped from outside before the limit skips this block and only clears the
            // busy flags below.
            if (reader.retryCount >= reader.retryLimit) {
                done = true;
                int lvl = CardLog.level;
                synchronized (CardLog.class) {}
                ((AppState) reader.callback.target).listener.timeout(24);
                int code = AppState.errorCode;
                if (code == 11) {
                    ResponseBuffer resp = new ResponseBuffer();
                    // paused keeps pollLoop from reading the reader while this follow-up command
                    // is sent, and is cleared again right after.
                    AppState.paused = true;
                    AppState.reset();
                    ((AppState) reader.callback.target).sendCommand("7346E131", 0, resp);
                    AppState.paused = false;
                } else if (code == 13) {
                    ResponseBuffer resp = new ResponseBuffer();
                    AppState.paused = true;
                    AppState.reset();
                    ((AppState) reader.callback.target).sendCommand("7353011A0130", 0, resp);
                    AppState.paused = false;
                }
            }

            // Cleared on every exit from the retry path, whether by success, timeout or outside
            // stop.
            reader.busy = false;
            AppState.paused = false;
            return;
        }

        // States 26 and 27: stream incoming packets to the data handler
        while (!done) {
            try {
                // A new zeroed 1024-byte buffer each pass, so the zero trimming below only strips
                // padding from this read.
                byte[] buf = reader.readBuffer = new byte[1024];
                UsbDeviceConnection conn = reader.connection;
                int n;
                if (conn != null) {
                    n = conn.bulkTransfer(reader.inEndpoint, buf, 1024, 300);
                } else {
                    // With no connection the pass behaves like an empty read and sleeps 10 ms, so
                    // the loop does not spin.
                    n = 0;
                }
                if (n <= 0) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Trim trailing zero bytes
                byte[] raw = reader.readBuffer;
                int length = raw.length;
                // Walks back from the end while bytes are zero; an all-zero buffer leaves length
                // at -1 and gives null data, which is skipped.
                while (--length >= 0 && raw[length] == 0) {}
                byte[] data;
                if (length < 0) {
                    data = null;
                } else {
                    length++;
                    data = new byte[length];
                    System.arraycopy(raw, 0, data, 0, length);
                }
                if (data == null || data.length <= 0) {
                    continue;
                }
                byte first = data[0];
                // STX at the start and ETX (3) at the end mark a framed packet whose two bytes
                // before ETX are check bytes.
                if (first == 2 && data[data.length - 1] == 3) {
                    // XOR and sum check bytes over data[3 .. length - 4]
                    byte xorCheck = data[data.length - 3];
                    byte xor = 0;
                    // Example: for data 02 a b 41 42 03 83 03, bytes 3..4 give XOR 0x41^0x42 =
                    // 0x03 and sum 0x83, matching data[5] and data[6].
                    for (int i = 3; i < data.length - 3; i++) {
                        xor ^= data[i];
                    }
                    boolean valid = false;
                    if (xorCheck == (byte) (xor & 0xFF)) {
                        byte sumCheck = data[data.length - 2];
                        byte sum = 0;
                        for (int i = 3; i < data.length - 3; i++) {
                            sum += data[i];
                        }
                        // Both the XOR and the byte sum must match; the sum is only checked once
                        // the XOR agrees.
                        valid = sumCheck == (byte) (sum & 0xFF);
                    }
                    if (valid) {
                        CardProtocol.toHex(data);
                        CardLog.flush();
                        reader.callback.onData(data);
                        continue;
                    }
                    CardLog.log("SDK::USB Controller", "Card data error: " + CardProtocol.toHex(data));
                    ((AppState) reader.callback.target).listener.timeout(103);
                    continue;
                }
                // A packet starting with 0 and ending with carriage return (13) is passed on
                // without any check.
                if (first == 0 && data[data.length - 1] == 13) {
                    CardLog.flush();
                    reader.callback.onData(data);
                    continue;
                }
                CardProtocol.toHex(data);
                CardLog.flush();
            } catch (Exception e) {
                CardLog.log("SDK::USB Controller", "Exception caught: " + e.getMessage());
            }
        }
        // Cleared only when streaming is stopped from outside.
        reader.busy = false;
    }

    // ── Mode 1: device open retry ────────────────────────────────────────

    private void detectCard() {
        try {
            // Waits 300 ms before the first attempt.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A null usbManager ends the loop at once, even without a device found.
        while (!done && reader.usbManager != null) {
            boolean found = false;
            // The static connecting flag lets only one thread at a time call findDevice; a thread
            // that finds it set skips this pass with found false.
            if (!BbposUsbChannel.connecting) {
                BbposUsbChannel.connecting = true;
                if (reader.findDevice(new PermissionRequest(2, reader))) {
                    int lvl = CardLog.level;
                    synchronized (CardLog.class) {}
                    CardLog.flush();
                    BbposUsbChannel.connecting = false;
                    found = true;
                } else {
                    BbposUsbChannel.connecting = false;
                }
            }
            // done is overwritten each pass, so the loop ends only once a device is found or
            // usbManager is null.
            done = found;
            try {
                // Attempts are spaced 2 seconds apart.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // ── Mode 2: ongoing poll loop ─────────────────────────────────────────

    private void pollLoop() {
        // One buffer is reused across passes; only the first n bytes of each read are copied out.
        byte[] buf = new byte[4096];
        while (done) {
            // State 7 polls the ICC path; every other state polls the NFC and magnetic path.
            if (CardProtocol.state == 7) {
                if (!AppState.iccReady || AppState.paused) {
                    try { Thread.sleep(50L); } catch (InterruptedException e) { e.printStackTrace(); }
                } else {
                    // inPoll is true only while a read is in progress.
                    AppState.inPoll = true;
                    try { Thread.sleep(100L); } catch (InterruptedException e) { e.printStackTrace(); }
                    int recv = reader.receivePacket(buf);
                    // Anything shorter than 6 bytes is ignored; otherwise 3 leading and 3 trailing
                    // bytes are dropped, so 10 received bytes give data buf[3..6], length 4.
                    if (recv >= 6) {
                        int len = recv - 6;
                        byte[] data = new byte[len];
                        System.arraycopy(buf, 3, data, 0, len);
                        CardProtocol.handleData(data);
                        int lvl = CardLog.level;
                        synchronized (CardLog.class) {}
                        String text = "";
                        // Only a 4-byte payload matching one of the two patterns gets text; the
                        // listener gets an empty string for all other payloads.
                        if (len == 4) {
                            if (data[0] == (byte)0x4E && data[1] == 0x20 && data[2] == 0 && data[3] == 0)
                                text = "ICC card removed";
                            else if (data[0] == (byte)0x4E && data[1] == 0x20 && data[2] == 0 && data[3] == 1)
                                text = "ICC card seated";
                        }
                        ((AppState) reader.callback.target).listener.ICCNotifyInfo(data, text);
                    }
                    try { Thread.sleep(100L); } catch (InterruptedException e) { e.printStackTrace(); }
                    AppState.inPoll = false;
                }
            } else if (!AppState.nfcReady || !AppState.magReady || AppState.paused) {
                try { Thread.sleep(30L); } catch (InterruptedException e) { e.printStackTrace(); }
                // Only when the magnetic side is ready and NFC is not, and the state is in this
                // set, does the loop send a status frame instead of reading.
                if (!AppState.nfcReady && AppState.magReady) {
                    int state = CardProtocol.state;
                    if (state == 9 || state == 14 || state == 15 || state == 18 || state == 20 || state == 23 || state == 25) {
                        try { Thread.sleep(950L); } catch (InterruptedException e) { e.printStackTrace(); }
                        // A pause that began during the 950 ms wait skips the status frame.
                        if (AppState.paused) continue;
                        state = CardProtocol.state;
                        // Whichever state is read now, a frame with status 61092 is delivered.
                        if (state != 9 && state != 18 && state != 20) {
                            CardFrame frame = new CardFrame();
                            frame.status = 61092;
                            reader.callback.onFrame(frame);
                        } else {
                            CardFrame frame = new CardFrame();
                            frame.status = 61092;
                            reader.callback.onFrame(frame);
                        }
                    }
                }
            } else {
                AppState.inPoll = true;
                try { Thread.sleep(30L); } catch (InterruptedException e) { e.printStackTrace(); }
                // Reached only when NFC and magnetic are both ready and paused is clear.
                int n = reader.readUntilEnd(buf);
                if (n > 0) {
                    // Status frames in states 23 and 18 are handled without parsing
                    int state = CardProtocol.state;
                    if (state == 23) {
                        // The n > 12 guard keeps bytes 10 and 11 inside the part of buf filled by
                        // this read.
                        if (n > 12 && buf[10] == 0x61 && buf[11] == 0x01) {
                            try { Thread.sleep(30L); } catch (InterruptedException e) { e.printStackTrace(); }
                            continue;
                        }
                    } else if (state == 18) {
                        // In state 18 these two status patterns become frames with fixed status
                        // codes and skip parsing.
                        if (n > 12 && buf[10] == 0x02 && buf[11] == (byte)0xA0) {
                            CardFrame frame = new CardFrame();
                            frame.status = 61088;
                            reader.callback.onFrame(frame);
                            try { Thread.sleep(30L); } catch (InterruptedException e) { e.printStackTrace(); }
                            continue;
                        }
                        if (n > 12 && buf[10] == (byte)0xEE && buf[11] == (byte)0xF0) {
                            CardFrame frame = new CardFrame();
                            frame.status = 61168;
                            reader.callback.onFrame(frame);
                            try { Thread.sleep(30L); } catch (InterruptedException e) { e.printStackTrace(); }
                            continue;
                        }
                    }
                    byte[] data = new byte[n];
                    System.arraycopy(buf, 0, data, 0, n);
                    CardFrame frame = new CardFrame();
                    // Any reply that is not a handled status frame is parsed, given to handleData,
                    // and sent on through onFrame.
                    CardProtocol.parseFrame(data, frame);
                    CardProtocol.handleData(data);
                    CardLog.flush();
                    reader.callback.onFrame(frame);
                }
                try { Thread.sleep(30L); } catch (InterruptedException e) { e.printStackTrace(); }
                AppState.inPoll = false;
            }
        }
        // Runs once the loop ends after done is cleared, so the reader drops its keepAliveThread
        // reference.
        reader.keepAliveThread = null;
    }
}
