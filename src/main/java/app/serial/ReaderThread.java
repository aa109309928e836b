/*
 * Runs serial-port work on a background thread in one of three modes chosen by the constructor.
 * Mode 0 tries to open the port every two seconds and posts the connection's openTask on success.
 * Mode 1 waits for a single framed reply and hands it to the host. Mode 2 keeps polling for as
 * long as done stays true, so done means finished for modes 0 and 1 but keep running for mode 2.
 * Every mode reads through the shared SerialConnection, whose cancelled, reading, retries and
 * pending fields are also read and written elsewhere. All decoded data leaves as a CardFrame
 * passed to host.processPacket.
 */
package app.serial;

import app.protocol.AppState;
import app.protocol.CardFrame;
import app.protocol.CardProtocol;

import com.bumptech.glide.StxFrames;

import app.push.DeviceHost;

import readerlog.CardLog;

import java.io.IOException;
import java.util.Arrays;

public final class ReaderThread extends Thread {
    /**
     * Selects the work run performs: 0 runs the discovery loop, 1 runs parseFrames, and any other
     * value runs readLoop.
     */
    public int mode;
    public final SerialConnection connection;
    /**
     * For modes 0 and 1 this is a stop flag that each loop sets itself; for mode 2 readLoop runs
     * only while it is true.
     */
    public boolean done;

    /**
     * Leaves done false, so the mode-0 and mode-1 loops run until they set it themselves.
     */
    public ReaderThread(SerialConnection connection, int mode) {
        this.mode = mode;
        this.connection = connection;
        this.done = false;
    }

    /**
     * Waits for one reply, retrying until connection.retries reaches maxRetries. Each attempt
     * sleeps 100 ms, polls available() up to six times 50 ms apart, then reads once into a fresh
     * 4096-byte readBuf. A good read sets length and copies the payload into connection.response;
     * every other outcome leaves length 0 and costs one retry. The first decoded frame is
     * dispatched and ends the loop, so one call handles at most one reply. On exit, pending and
     * AppState.responding are cleared whether or not a reply came.
     */
    private void parseFrames() {
        while (true) {
            SerialConnection conn = this.connection;
            // retries is kept on the connection rather than locally, and it is checked before
            // every attempt together with done.
            if (conn.retries >= conn.maxRetries || this.done) {
                break;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            SerialConnection current = this.connection;
            byte[] response = current.response;
            int length;
            frame:
            {
                // With no open port or input stream, or once cancelled is set, control falls
                // through to length 0 and the attempt counts as a retry.
                if (current.port != null && current.input != null) {
                    current.readBuf = new byte[4096];
                    if (!current.cancelled) {
                        current.reading = true;
                        int available = 0;
                        int attempts = 0;
                        while (true) {
                            int bytesRead;
                            // Six polls give the port about 300 ms to deliver data. A nonzero
                            // count switches to the read branch, except when it first appears on
                            // the sixth poll: attempts is then already 6 and the attempt is
                            // abandoned unread.
                            if (available == 0 && attempts < 6) {
                                try {
                                    available = current.input.available();
                                    try {
                                        Thread.sleep(50L);
                                    } catch (InterruptedException ignored) {
                                    }
                                    attempts++;
                                    continue;
                                } catch (IOException ignored) {
                                }
                                // An IOException from available() ends the attempt with no data.
                                bytesRead = 0;
                            } else {
                                if (attempts >= 6) {
                                    break;
                                }
                                try {
                                    bytesRead = current.input.read(current.readBuf);
                                } catch (IOException ignored) {
                                    bytesRead = 0;
                                }
                            }
                            current.reading = false;
                            if (bytesRead > 0) {
                                byte[] readBuf = current.readBuf;
                                // When byte 1 is 2, byte 0 must equal the 16-bit value in bytes
                                // 2..3 (byte 3 high) plus 6. For example, bytes 2..3 of 10, 0
                                // require byte 0 to be 16. The copy takes length + 1 bytes
                                // starting at readBuf[1].
                                if (readBuf[1] == 2) {
                                    length = readBuf[0] & 0xff;
                                    int low = readBuf[2] & 0xff;
                                    if (length == (readBuf[3] & 0xff) * 256 + low + 6 && length < 64) {
                                        for (int i = 0; i < length + 1; i++) {
                                            response[i] = current.readBuf[i + 1];
                                        }
                                        break frame;
                                    }
                                }
                                // Otherwise any byte 0 under 64 is taken as the length. For
                                // example, 0x20 gives length 32 and copies readBuf[1..33] into
                                // response.
                                length = readBuf[0] & 0xff;
                                if (length < 64) {
                                    for (int i = 0; i < length + 1; i++) {
                                        response[i] = current.readBuf[i + 1];
                                    }
                                    break frame;
                                }
                                if (length == 191) {
                                    // 191 marks a full chunk; each 64-byte block starts with a header byte to skip
                                    int pos = 0;
                                    // pos counts payload bytes placed in response and skipped
                                    // counts header bytes passed over, so readBuf[pos + skipped]
                                    // is always the next source byte. Example: header 191 at index
                                    // 0 adds 63, and bytes 1..63 fill response[0..62]. A header of
                                    // 10 at index 64 then adds 10 and copies readBuf[65..74] to
                                    // response[63..72], giving length 73.
                                    int skipped = 0;
                                    length = 0;
                                    while (true) {
                                        int index = pos + skipped;
                                        // Stops at the end of the 4096-byte buffer if no ending
                                        // header was met.
                                        if (index >= 4096) {
                                            break;
                                        }
                                        if (index % 64 == 0) {
                                            int header = current.readBuf[index] & 0xff;
                                            if (header == 191) {
                                                length += 63;
                                            } else {
                                                // A header from 1 to 63 marks the last block: its
                                                // bytes are copied in one pass and reassembly ends.
                                                if (header < 64 && header > 0) {
                                                    length += header;
                                                    int shift = skipped + 1;
                                                    for (int i = 0; i < header; i++) {
                                                        response[pos + i] = current.readBuf[pos + shift + i];
                                                    }
                                                    break;
                                                }
                                                // A zero header ends reassembly with the length
                                                // gathered so far.
                                                if (header == 0) {
                                                    break;
                                                }
                                            }
                                            // Any other header of 64 or more is passed over
                                            // without adding to length.
                                            skipped++;
                                        }
                                        response[pos] = current.readBuf[pos + skipped];
                                        pos++;
                                    }
                                    break frame;
                                }
                            }
                            // Reached after an empty read or when byte 0 is 64 or more but not
                            // 191; both are treated as no data.
                            break;
                        }
                    }
                }
                length = 0;
            }
            // A failed attempt increments the shared retry count and waits a further 100 ms before
            // the next one.
            if (length <= 0) {
                this.connection.retries++;
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException interruptedException2) {
                    interruptedException2.printStackTrace();
                }
                continue;
            }
            // Set before dispatch so the loop condition would stop here too; the break below ends
            // the loop directly.
            this.done = true;
            CardFrame cardFrame = new CardFrame();
            byte[] bArr2 = new byte[length];
            // Copies exactly length bytes, so the parsers see only this frame and not older bytes
            // left in response.
            System.arraycopy(this.connection.response, 0, bArr2, 0, length);
            parse:
            {
                // A frame whose byte 0 is 2 and whose byte 3 is one of the seven listed type codes
                // is decoded from offset 0. Otherwise, when byte 1 is 2, the same codes are looked
                // for at byte 4 and sent to readAfterAck. Anything else is kept whole.
                if (bArr2.length > 3 && bArr2[0] == 2) {
                    byte type = bArr2[3];
                    if (type == -128 || type == -127 || type == -125 || type == -124 || type == -123 || type == -122 || type == -64) {
                        StxFrames.readCardData(bArr2, cardFrame, 0);
                        break parse;
                    }
                }
                if (bArr2.length > 4 && bArr2[1] == 2) {
                    if (bArr2[4] != -128) {
                        byte type = bArr2[4];
                        if (type != -127 && type != -125 && type != -124 && type != -123 && type != -122 && type != -64) {
                            StxFrames.keepWhole(bArr2, cardFrame);
                        } else {
                            StxFrames.readAfterAck(bArr2, cardFrame);
                        }
                    } else {
                        StxFrames.readAfterAck(bArr2, cardFrame);
                    }
                } else {
                    StxFrames.keepWhole(bArr2, cardFrame);
                }
            }
            // Runs only after the copy into bArr2, so the parsed frame no longer depends on
            // response.
            CardProtocol.clearBuffer(this.connection.response);
            CardLog.flush();
            this.connection.host.processPacket(cardFrame);
            break;
        }
        SerialConnection conn = this.connection;
        // Only reaching the retry limit reports a timeout, with code 24, to the app listener; a
        // dispatched frame skips this.
        if (conn.retries >= conn.maxRetries) {
            this.done = true;
            DeviceHost host = conn.host;
            int logLevel = CardLog.level;
            synchronized (CardLog.class) {}
            ((AppState) host.target).listener.timeout(24);
        }
        // Both flags are cleared on every exit, whether a frame was dispatched or the retries ran
        // out.
        this.connection.pending = false;
        AppState.responding = false;
    }

    /**
     * Polls the port continuously while done is true. Each message is read as a series of chunks
     * of up to 64 bytes, the first byte of each chunk is dropped, and the payload is collected in
     * the local 4096-byte bArr. While the device is not ready, polling is off or a response is in
     * progress, it idles; otherwise it sets AppState.reading around the read. Each message becomes
     * a CardFrame for host.processPacket: either a status-only frame for two recognised markers,
     * or one built by CardProtocol.parseFrame. On exit it clears connection.reader.
     */
    private void readLoop() {
        byte[] bArr = new byte[4096];
        while (this.done) {
            if (!AppState.deviceReady || !AppState.pollEnabled || AppState.responding) {
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                // While polling is enabled but the device is not ready, it waits about 980 ms in
                // total. Unless a response has started in the meantime, it then sends a
                // status-only frame with status 61092, roughly once a second.
                if (!AppState.deviceReady && AppState.pollEnabled) {
                    try {
                        Thread.sleep(950L);
                    } catch (InterruptedException interruptedException2) {
                        interruptedException2.printStackTrace();
                    }
                    if (!AppState.responding) {
                        CardFrame cardFrame = new CardFrame();
                        cardFrame.status = 61092;
                        this.connection.host.processPacket(cardFrame);
                    }
                }
            } else {
                int[] table = CardProtocol.table;
                AppState.reading = true;
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException interruptedException3) {
                    interruptedException3.printStackTrace();
                }
                SerialConnection conn = this.connection;
                int length;
                read:
                {
                    if (conn.port != null && conn.input != null) {
                        // Zeroes the connection's readBuf; the bytes gathered in this pass go to
                        // bArr instead.
                        Arrays.fill(conn.readBuf, (byte) 0);
                        byte[] bArr2 = new byte[64];
                        int bytesRead = 0;
                        length = 0;
                        int finished = 0;
                        // Each pass reads one chunk. available and attempts are reset for every
                        // chunk, so each chunk gets its own six 50 ms polls.
                        chunks:
                        while (true) {
                            if (bytesRead != -1) {
                                if (conn.cancelled) {
                                    break;
                                }
                                conn.reading = true;
                                int available = 0;
                                int attempts = 0;
                                while (true) {
                                    readDone:
                                    {
                                        failed:
                                        {
                                            if (available == 0 && attempts < 6) {
                                                try {
                                                    available = conn.input.available();
                                                    if (available > 0) {
                                                        int logLevel = CardLog.level;
                                                        synchronized (CardLog.class) {}
                                                    }
                                                    // Once data has been collected, the first poll that
                                                    // finds nothing available marks the message
                                                    // complete. Before any data arrives, an empty poll
                                                    // just sleeps 50 ms and counts an attempt.
                                                    if (available != 0 || length <= 0) {
                                                        try {
                                                            Thread.sleep(50L);
                                                        } catch (InterruptedException ignored) {
                                                        }
                                                        attempts++;
                                                        continue;
                                                    }
                                                } catch (IOException ignored) {
                                                    // An IOException from available() discards the whole
                                                    // message.
                                                    break chunks;
                                                }
                                                // nothing more pending after data was already received
                                                finished = 1;
                                            }
                                            if (finished != 0) {
                                                break;
                                            }
                                            // Six polls without completing discard everything read
                                            // so far, including data that first shows up on the
                                            // sixth poll.
                                            if (attempts >= 6) {
                                                break chunks;
                                            }
                                            try {
                                                bytesRead = conn.input.read(bArr2);
                                                break readDone;
                                            } catch (IOException ignored) {
                                            }
                                        }
                                        bytesRead = 0;
                                    }
                                    conn.reading = false;
                                    // A full 64-byte chunk adds its last 63 bytes; going past 4096
                                    // bytes discards the message.
                                    if (bytesRead == 64) {
                                        if (length + 63 > bArr.length) {
                                            break chunks;
                                        }
                                        System.arraycopy(bArr2, 1, bArr, length, 63);
                                        length += 63;
                                        continue chunks;
                                    }
                                    // End of stream ends the message with whatever has been
                                    // collected.
                                    if (bytesRead == -1) {
                                        break;
                                    }
                                    // A read of zero or fewer bytes retries with a fresh chunk and
                                    // resets attempts.
                                    if (bytesRead == 0 || bytesRead <= 0) {
                                        continue chunks;
                                    }
                                    if (length + bytesRead > bArr.length) {
                                        break chunks;
                                    }
                                    // A short chunk of n bytes copies n bytes from index 1 but
                                    // advances length by only n - 1, because its first byte is
                                    // dropped. Example: chunks of 64 and then 20 bytes give 63 +
                                    // 19 = 82.
                                    System.arraycopy(bArr2, 1, bArr, length, bytesRead);
                                    length += bytesRead - 1;
                                    continue chunks;
                                }
                            }
                            conn.reading = false;
                            // drop trailing zero bytes
                            while (true) {
                                int last = length - 1;
                                if (last < 0 || bArr[last] != 0) {
                                    break read;
                                }
                                length = last;
                            }
                        }
                        // Reached after cancellation, an IOException, overflow or six fruitless
                        // polls; length is then forced to 0 and nothing is dispatched.
                        conn.reading = false;
                    }
                    length = 0;
                }
                if (length > 0) {
                    // When bytes 10 and 11 are 2, -96 or -18, -16, the message is answered with a
                    // status-only frame (61088 or 61168) instead of being parsed, and the loop
                    // restarts after a 30 ms pause.
                    if (length > 12 && bArr[10] == 2 && bArr[11] == -96) {
                        CardFrame cardFrame2 = new CardFrame();
                        cardFrame2.status = 61088;
                        this.connection.host.processPacket(cardFrame2);
                        try {
                            Thread.sleep(30L);
                        } catch (InterruptedException interruptedException4) {
                            interruptedException4.printStackTrace();
                        }
                        continue;
                    }
                    if (length > 12 && bArr[10] == -18 && bArr[11] == -16) {
                        CardFrame cardFrame3 = new CardFrame();
                        cardFrame3.status = 61168;
                        this.connection.host.processPacket(cardFrame3);
                        try {
                            Thread.sleep(30L);
                        } catch (InterruptedException interruptedException5) {
                            interruptedException5.printStackTrace();
                        }
                        continue;
                    }
                    // Other messages are parsed from an exact-length copy, so bytes past length in
                    // the reused bArr are not passed on.
                    byte[] bArr3 = new byte[length];
                    System.arraycopy(bArr, 0, bArr3, 0, length);
                    CardFrame cardFrame4 = new CardFrame();
                    CardProtocol.parseFrame(bArr3, cardFrame4);
                    CardProtocol.clearBuffer(bArr3);
                    CardLog.flush();
                    this.connection.host.processPacket(cardFrame4);
                }
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException interruptedException7) {
                    interruptedException7.printStackTrace();
                }
                // reading is cleared only after the 30 ms pause that follows dispatch.
                AppState.reading = false;
            }
        }
        // Clears the connection's reference to this thread once done turns false.
        this.connection.reader = null;
    }

    /**
     * Mode 0 waits 300 ms, then every 2 s tries to open the port until it succeeds or finds a port
     * already set. Modes 1 and 2 delegate to parseFrames and readLoop.
     */
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                while (!this.done) {
                    // A port opened by another path stops discovery without posting openTask.
                    if (this.connection.port != null) {
                        return;
                    }
                    // The static searching flag is shared by all instances. While it is set, this
                    // thread skips tryOpen and only waits for the next round.
                    if (!SerialConnection.searching) {
                        SerialConnection.searching = true;
                        if (this.connection.tryOpen()) {
                            int logLevel = CardLog.level;
                            synchronized (CardLog.class) {}
                            CardLog.flush();
                            // On success the connection's openTask is posted to its UI handler,
                            // and setting done ends the loop.
                            this.connection.uiHandler.post(this.connection.openTask);
                            SerialConnection.searching = false;
                            this.done = true;
                        } else {
                            // searching is cleared on failure as well, so the next round can try
                            // again.
                            SerialConnection.searching = false;
                        }
                    }
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException interruptedException2) {
                        interruptedException2.printStackTrace();
                    }
                }
                return;
            case 1:
                parseFrames();
                return;
            default:
                readLoop();
                return;
        }
    }

    /**
     * The marker is ignored; this creates a mode-0 discovery thread, as PollLauncher does with a
     * null marker.
     */
    public ReaderThread(SerialConnection connection, Object marker) {
        this(connection, 0);
    }

    /**
     * Mode 2 starts with done true because readLoop runs only while done stays true.
     */
    public ReaderThread(SerialConnection connection) {
        this.mode = 2;
        this.connection = connection;
        this.done = true;
    }

    /**
     * The marker is ignored, and the result is the same as the single-argument mode-2 constructor.
     */
    public ReaderThread(SerialConnection connection, card.usb.ReconnectTag marker) {
        this(connection);
    }
}
