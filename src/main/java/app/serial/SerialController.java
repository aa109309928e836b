/*
 * Owns a SerialConnection and drives request-reply traffic over it. receiveResponse reads one
 * length-prefixed packet in 64-byte chunks, dropping the first byte of each, and keeps polling
 * until a deadline passes or a cancel flag is set. release and close stop reading and give up the
 * port, and stopWorker winds down the worker thread. The connection is built with a PollLauncher
 * holding this controller, through which ReconnectTask later reaches the connection, the connected
 * flag, the handler and the listener. The volatile connected flag gates checkStatus and is cleared
 * by release.
 */
package app.serial;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.b1_2;
import androidx.compose.animation.core.IntEnums;

import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;

import com.bbpos.bbdevice.t0_2;

import app.push.DeviceHost;

import readerlog.CardLog;

import types.ApiLevel;

import java.io.IOException;

public final class SerialController {
    /**
     * Static table shared by all instances, built on first construction and indexed by API-level
     * ordinal. Entry i holds i + 1, so ordinal 20 gives 21.
     */
    public static int[] apiLevelMap;
    public SerialConnection connection;
    /**
     * Cleared by stopWorker before it joins the worker; stopWorker does nothing while this is
     * false.
     */
    public boolean running;
    /**
     * Set by ReconnectTask after a successful open and cleared by release; checkStatus polls only
     * while it is true.
     */
    public volatile boolean connected;
    public final DeviceHost listener;
    public final b1_2 handler;
    public t0_2 worker;

    public SerialController(DeviceHost listener, Context context, b1_2 handler) {
        this.connection = null;
        this.running = false;
        this.worker = null;
        this.listener = listener;
        this.connected = false;
        this.handler = handler;
        int[] apiLevelMap = SerialController.apiLevelMap;
        if (apiLevelMap == null) {
            ApiLevel._values$1();
            apiLevelMap = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28};
            SerialController.apiLevelMap = apiLevelMap;
        }
        // Both branches build the connection the same way, with a PollLauncher bound to this
        // controller.
        if (apiLevelMap[IntEnums.ordinal(AppState.apiLevel)] != 21) {
            this.connection = new SerialConnection(context, listener, new PollLauncher(this));
        } else {
            this.connection = new SerialConnection(context, listener, new PollLauncher(this));
        }
    }

    /**
     * Stops the connection's reader first, then closes its streams.
     */
    public final void close() {
        this.connection.stopReader();
        this.connection.closeStreams();
        int logLevel = CardLog.level;
        synchronized (CardLog.class) {}
    }

    /**
     * Clears running, gives the worker 200 ms, then joins it until it is no longer alive. An
     * interrupted join is simply retried, so this can block for as long as the worker keeps
     * running.
     */
    public final void stopWorker() {
        if (!this.running) {
            return;
        }
        this.running = false;
        try {
            Thread.sleep(200L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        if (this.worker != null) {
            while (this.worker.isAlive()) {
                try {
                    this.worker.join();
                } catch (InterruptedException ignored) {
                }
            }
            this.worker = null;
        }
    }

    /**
     * Reads one packet into responseBuffer.data and returns true. It returns false when the port
     * is closed, when a cancellable transaction is cancelled or aborted, or when the deadline
     * passes. The deadline is startTime plus timeoutSeconds seconds, so time spent before the call
     * counts against it. Each attempt polls available() up to six times 50 ms apart before
     * reading, and a failed attempt sleeps 100 ms before the next.
     */
    public final boolean receiveResponse(int timeoutSeconds, long startTime, ResponseBuffer responseBuffer) {
        SerialConnection connection = this.connection;
        if (connection.port == null) {
            return false;
        }
        // A one-byte placeholder, so responseBuffer.data is non-null even when false is returned.
        responseBuffer.data = new byte[1];
        final byte[] frame = new byte[4096];
        long currentTimeMillis = System.currentTimeMillis();
        int packetLen = 0;
        long elapsed;
        long limit;
        while (true) {
            elapsed = currentTimeMillis - startTime;
            limit = timeoutSeconds * 1000;
            // The first check uses the time taken on entry; later checks refresh it after each 100
            // ms pause.
            if (elapsed > limit) {
                break;
            }
            // Cancellation is honoured only while AppState.cancelable is set.
            if (AppState.cancelable && (AppState.cancelRequested || AppState.abortRequested)) {
                Log.i("SDK::RS232 Controller", "## Transaction Cancelled ");
                return false;
            }
            packet:
            {
                if (connection.port != null && connection.input != null) {
                    byte[] tempBuffer = new byte[64];
                    if (!connection.cancelled) {
                        connection.reading = true;
                        int availableBytes = 0;
                        int count = 0;
                        while (true) {
                            int bytesRead;
                            // Six 50 ms polls allow about 300 ms. Data first appearing on the
                            // sixth poll still ends the attempt unread, because count is already
                            // 6.
                            if (availableBytes == 0 && count < 6) {
                                try {
                                    availableBytes = connection.input.available();
                                    try {
                                        Thread.sleep(50L);
                                    } catch (InterruptedException ignored) {
                                    }
                                    count++;
                                    continue;
                                } catch (IOException ignored) {
                                }
                                bytesRead = 0;
                            } else {
                                if (count >= 6) {
                                    break;
                                }
                                try {
                                    bytesRead = connection.input.read(tempBuffer);
                                } catch (IOException ignored) {
                                    bytesRead = 0;
                                }
                            }
                            connection.reading = false;
                            if (bytesRead > 0) {
                                // big-endian payload length at bytes 13..14 plus 16 header bytes
                                packetLen = ((tempBuffer[13] & 0xff) << 8 | tempBuffer[14] & 0xff) + 16;
                                // Example: bytes 13..14 of 0x00, 0x20 give 32 + 16 = 48, which
                                // fits in one chunk and is copied from index 1. Any length above
                                // 63 needs more chunks.
                                if (packetLen <= 63) {
                                    System.arraycopy(tempBuffer, 1, frame, 0, packetLen);
                                    break packet;
                                }
                                // The first chunk supplies 63 bytes; each later chunk also drops
                                // its first byte.
                                System.arraycopy(tempBuffer, 1, frame, 0, 63);
                                int offset = 63;
                                chunks:
                                while (true) {
                                    // len is what is still missing, and at 63 or less the next
                                    // chunk is the last. Example: packetLen 100 leaves len 37
                                    // after the first chunk, so the last read must return at least
                                    // 38 bytes (one dropped byte plus 37).
                                    int len = packetLen - offset;
                                    if (len <= 63) {
                                        if (connection.cancelled) {
                                            break;
                                        }
                                        connection.reading = true;
                                        int waits = 0;
                                        int moreBytes = 0;
                                        int got = 0;
                                        while (true) {
                                            if (moreBytes == 0 && waits < 6) {
                                                try {
                                                    moreBytes = connection.input.available();
                                                    try {
                                                        Thread.sleep(50L);
                                                    } catch (InterruptedException ignored) {
                                                    }
                                                } catch (IOException ignored) {
                                                    // An IOException from available() leaves got at 0,
                                                    // so the length check below fails the attempt.
                                                    break;
                                                }
                                                waits++;
                                                continue;
                                            }
                                            if (waits >= 6) {
                                                break chunks;
                                            }
                                            try {
                                                got = connection.input.read(tempBuffer);
                                            } catch (IOException ignored) {
                                            }
                                            break;
                                        }
                                        connection.reading = false;
                                        // A packet over 4096 bytes or a short final chunk fails
                                        // the attempt, leaving packetLen at 0.
                                        if (packetLen > 4096 || got < len + 1) {
                                            break;
                                        }
                                        System.arraycopy(tempBuffer, 1, frame, offset, len);
                                        break packet;
                                    }
                                    if (connection.cancelled) {
                                        break;
                                    }
                                    // A middle chunk takes one read, copies 63 bytes from index 1
                                    // of tempBuffer and advances offset by 63.
                                    connection.reading = true;
                                    int bytesAvailable = 0;
                                    int waits = 0;
                                    while (true) {
                                        if (bytesAvailable == 0 && waits < 6) {
                                            try {
                                                bytesAvailable = connection.input.available();
                                                try {
                                                    Thread.sleep(50L);
                                                } catch (InterruptedException ignored) {
                                                }
                                            } catch (IOException ignored) {
                                                break;
                                            }
                                            waits++;
                                            continue;
                                        }
                                        if (waits >= 6) {
                                            break chunks;
                                        }
                                        try {
                                            connection.input.read(tempBuffer);
                                        } catch (IOException ignored) {
                                        }
                                        break;
                                    }
                                    connection.reading = false;
                                    int nextOffset = offset + 63;
                                    // Stops before frame's 4096 bytes would be exceeded.
                                    if (nextOffset > 4096) {
                                        break;
                                    }
                                    System.arraycopy(tempBuffer, 1, frame, offset, 63);
                                    offset = nextOffset;
                                }
                            }
                            break;
                        }
                        connection.reading = false;
                    }
                }
                // Every path that leaves the packet block without a complete packet lands here, so
                // packetLen 0 means another attempt.
                packetLen = 0;
            }
            if (packetLen > 0) {
                break;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e13) {
                e13.printStackTrace();
            }
            currentTimeMillis = System.currentTimeMillis();
        }
        // The elapsed test catches the deadline; packetLen is positive here only after a complete
        // read.
        if (elapsed > limit || packetLen <= 0) {
            return false;
        }
        responseBuffer.data = null;
        // Sized to exactly packetLen, so callers see only this packet.
        responseBuffer.data = new byte[packetLen];
        System.arraycopy(frame, 0, responseBuffer.data, 0, packetLen);
        CardProtocol.logBytes(responseBuffer.data);
        int logLevel = CardLog.level;
        synchronized (CardLog.class) {}
        // After logging, the raw packet is passed to the app listener's dataInOutMonitor with
        // true.
        DeviceHost host = connection.host;
        byte[] data = responseBuffer.data;
        ((AppState) host.target).listener.dataInOutMonitor(data, true);
        return true;
    }

    /**
     * Polls the connection only after a successful connect has set connected.
     */
    public final void checkStatus() {
        int logLevel = CardLog.level;
        synchronized (CardLog.class) {}
        if (!this.connected) {
            return;
        }
        this.connection.poll();
    }

    /**
     * If the connection is open, it sets cancelled so the read loops stop at their next check,
     * then waits in 50 ms steps until reading is false. It then closes the port and drops the port
     * and both streams. connected is cleared even when nothing was open.
     */
    public final void release() {
        SerialConnection conn = this.connection;
        if (conn.opened) {
            int logLevel = CardLog.level;
            synchronized (CardLog.class) {}
            conn.cancelled = true;
            // A do-while, so there is always at least one 50 ms wait even when no read is in
            // progress.
            do {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            } while (conn.reading);
            if (conn.port != null) {
                conn.port.close();
                conn.port = null;
                conn.input = null;
                conn.output = null;
            }
            System.gc();
            // opened is cleared only after the port has been closed.
            conn.opened = false;
        }
        this.connected = false;
    }
}
