/*
 * Exchanges bytes with a device through already-assigned socket streams by polling. Each exchange
 * drains stale input, writes the command, then polls available() and read() with sleeps until data
 * arrives or a deadline passes. Received bytes go to the static callback. The static ready flag
 * and the busy flag gate each send, and both send paths clear busy when they finish. inputStream
 * and outputStream must be set before any exchange.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import app.controller.DiscoveryReceiver;
import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;

import readerlog.CardLog;

import events.DataCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SppController extends Activity
{
    public Context context;
    public BluetoothAdapter adapter;
    public BluetoothDevice device;
    public DiscoveryReceiver receiver;
    public InputStream inputStream;
    public OutputStream outputStream;
    public BluetoothSocket socket;
    public boolean busy;
    public int pendingCount;
    public boolean writing;
    public boolean hasPendingWrite;
    public boolean reading;
    /**
     * Static and overwritten by each constructor call, so every instance reports to the callback
     * of the controller built last.
     */
    public static DataCallback callback;
    /**
     * Static gate shared by all instances; every exchange returns at once while it is false.
     */
    public static boolean ready;

    public final byte[] readBuffer;
    public final int retryDelay;
    public byte[] writeBuffer;

    public SppController(Context ctx, DataCallback cb)
    {
        device = null;
        context = null;
        receiver = null;
        inputStream = null;
        outputStream = null;
        socket = null;
        busy = false;
        pendingCount = 0;
        writing = false;
        hasPendingWrite = false;
        reading = false;
        context = ctx;
        callback = cb;
        readBuffer = new byte[1024];
        retryDelay = 200;
    }

    /**
     * Throws away input already buffered so the next read sees only new bytes. It reads once into
     * 2048 bytes, so anything beyond that stays in the stream; IO errors are printed and ignored.
     */
    public static void drainStream(InputStream stream) {
        byte[] drain = new byte[2048];
        int available = 0;
        try {
            available = stream.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (available > 0) {
            try {
                stream.read(drain);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void checkLock() {
        int level = CardLog.level;
        synchronized (CardLog.class) {}
    }

    /**
     * Clears busy so that the next sendAndReceive or sendCommand is not refused.
     */
    public final void unlock() {
        int level = CardLog.level;
        synchronized (CardLog.class) {}
        busy = false;
    }

    /**
     * Polls every 300 ms until bytes arrive, a cancel is flagged or timeoutSec seconds have passed
     * since startTime. Raw bytes go to callback.onData. When more than 6 arrive, 3 leading and 3
     * trailing bytes are stripped into response.data. Example: 10 bytes read give a 4-byte payload
     * from offsets 3 to 6. Otherwise the 3-byte default stays.
     */
    public final boolean receiveResponse(int timeoutSec, long startTime, ResponseBuffer response) {
        boolean success = false;

        if (!ready) return false;

        // Default response frame: 0x00 0x0D 0x00
        byte[] ack = new byte[3];
        ack[1] = 0x0D;
        response.data = ack;

        byte[] buffer = new byte[2048];
        long now = System.currentTimeMillis();
        long deadline = timeoutSec * 1000;
        int bytesRead = 0;

        // Poll until data arrives or timeout expires
        while ((now - startTime) <= deadline) {
            if (AppState.cancelPending && (AppState.aborted || AppState.timedOut)) {
                Log.i("SDK::BT Controller", "## Transaction Cancelled ");
                return false;
            }

            try { bytesRead = inputStream.available(); } catch (IOException e) { e.printStackTrace(); }
            if (bytesRead > 0) {
                try { bytesRead = inputStream.read(buffer); } catch (IOException e) { e.printStackTrace(); }
            }
            if (bytesRead > 0) break;

            try { Thread.sleep(300); } catch (InterruptedException e) { e.printStackTrace(); }
            now = System.currentTimeMillis();
        }

        // Reached only when the loop ends without a cancel. Leftover input is drained and the
        // cancel flag reset, whether or not data came.
        drainStream(inputStream);
        AppState.cancelPending = false;

        // True only when the loop ran out of time; a break on data leaves now at its last in-time
        // value.
        if ((now - startTime) > deadline) return false;

        if (bytesRead > 0) {
            CardProtocol.toHex(response.data);
            int level = CardLog.level;
            synchronized (CardLog.class) {}

            byte[] read = new byte[bytesRead];
            System.arraycopy(buffer, 0, read, 0, bytesRead);
            callback.onData(read);

            if (bytesRead > 6) {
                response.data = null;
                int payloadLen = bytesRead - 6;
                response.data = new byte[payloadLen];
                System.arraycopy(buffer, 3, response.data, 0, payloadLen);
                success = true;
            }
        }
        return success;
    }

    /**
     * Returns null and clears busy when not ready or already busy. Otherwise it pauses, drains old
     * input, writes cmd and pauses again, then polls every 700 ms until timeout + 3 seconds after
     * the first pause. Write errors are only printed, so polling still runs.
     */
    public final byte[] sendAndReceive(int timeout, byte[] cmd) {
        byte[] output = null;

        if (!ready || busy) {
            int level = CardLog.level;
            synchronized (CardLog.class) {}
            busy = false;
            return null;
        } else {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long start = System.currentTimeMillis();
            byte[] buffer = new byte[2048];

            drainStream(inputStream);
            try {
                outputStream.write(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            boolean responseReady = false;
            hasPendingWrite = false;
            int bytesRead = 0;

            // Example: a timeout of 5 gives an 8000 ms window.
            long deadline = (timeout + 3) * 1000;

            while ((System.currentTimeMillis() - start) < deadline) {
                reading = true;
                responseReady = false;

                // hasPendingWrite is cleared just before the loop, so this frame is written only
                // when it is set again during polling.
                if (hasPendingWrite) {
                    hasPendingWrite = false;
                    byte[] ackFrame = CardProtocol.buildFrame((byte)5, (byte)1, new byte[0]);
                    try {
                        outputStream.write(ackFrame);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try { bytesRead = inputStream.available(); } catch (IOException e) { e.printStackTrace(); }
                if (bytesRead > 0) {
                    try { bytesRead = inputStream.read(buffer); } catch (IOException e) { e.printStackTrace(); }
                }

                // For protocolType 10, only a read whose byte 0 is 2 and byte 3 is 6 or 21 ends
                // the wait. Other reads are replaced by the next poll. Any other protocol stops at
                // the first non-empty read.
                if (CardProtocol.protocolType == 10) {
                    responseReady = (bytesRead > 0 && buffer[0] == 2 &&
                            (buffer[3] == 6 || buffer[3] == 21));
                } else {
                    responseReady = (bytesRead > 0);
                }

                if (responseReady) break;

                try { Thread.sleep(700); } catch (InterruptedException e) { e.printStackTrace(); }
            }

            reading = false;
            drainStream(inputStream);

            // bytesRead comes from the last poll, so after a protocolType 10 timeout, that poll's
            // unmatched bytes are still returned.
            if (bytesRead > 0) {
                byte[] result = new byte[bytesRead];
                System.arraycopy(buffer, 0, result, 0, bytesRead);
                busy = false;
                CardProtocol.toHex(result);
                CardLog.flush();
                callback.onData(result);
                output = result;
            } else {
                busy = false;
            }
        }
        return output;
    }

    /**
     * Write-only counterpart of sendAndReceive, with the same ready and busy gate, pause and
     * drain. It reads no reply and clears busy after writing.
     */
    public final void sendCommand(byte[] rawCmd) {
        if (!ready || busy) {
            int level = CardLog.level;
            synchronized (CardLog.class) {}
            busy = false;
            return;
        } else {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            drainStream(inputStream);
            try {
                outputStream.write(rawCmd);
            } catch (IOException e) {
                e.printStackTrace();
            }
            busy = false;
        }
    }
}
