/*
 * Sends commands to a BLE peripheral over GATT and rebuilds its notified replies into whole
 * frames. writeChunks cuts each command into 20-byte or 150-byte writes, chosen by the static
 * transportMode. Notification chunks come in through BleGattCallback into appendChunk. Under
 * bufferLock, appendChunk joins the chunks, cuts out each frame whose header gives its length,
 * queues it in completeFrames and wakes any waiter. readAvailable waits on that lock and copies
 * the queued frames out; transceive and receive build on it and pass results to the static
 * callback. The static connected flag, set by markConnected, gates every send and receive path.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import app.controller.DiscoveryReceiver;
import app.headset.WorkerThread;
import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;

import com.bbpos.bbdevice.t0_2;

import readerlog.CardLog;

import events.DataCallback;

import java.util.ArrayList;
import java.util.UUID;

public final class BleController extends Activity
{
    public Context context;
    public DiscoveryReceiver receiver;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic txCharacteristic;
    public BluetoothGattCharacteristic rxCharacteristic;
    public BluetoothGattCharacteristic txCharacteristicLarge;
    public BluetoothGattService service;
    public WorkerThread readerThread;
    public boolean ready;
    public boolean receiverRegistered;
    /**
     * Set by appendChunk when it queues a frame and cleared by readAvailable when it sees it.
     * transceive and receive reset it before waiting, so a signal from an earlier exchange does
     * not end the new wait at once.
     */
    public boolean frameReady;
    /**
     * Set by BleGattCallback before each chunk is appended; appendChunk clears it again while the
     * buffered bytes do not yet start a frame.
     */
    public boolean dataArrived;
    /**
     * Raw notification chunks of the frame being assembled; once a frame is cut out, it holds at
     * most the leftover bytes.
     */
    public final ArrayList pendingChunks;
    /**
     * Whole frames waiting to be read. readAvailable copies them but never removes them, so each
     * exchange clears this list first.
     */
    public final ArrayList completeFrames;
    /**
     * Concatenation of every pending chunk, rebuilt from scratch on each appendChunk call.
     */
    public byte[] reassembled;
    /**
     * The value 1 selects 20-byte writes and 100 ms wait slices. Any other value gives 20 ms
     * slices, but writeChunks only sends in modes 1 and 2. Mode 2 uses 150-byte writes and adds
     * the extra pause in BleGattCallback.
     */
    public static int transportMode = 2;

    public final BleGattCallback gattCallback;
    /**
     * Monitor shared by appendChunk, which notifies it, and readAvailable, which waits on it, for
     * the chunk list, the frame list and frameReady.
     */
    public final Object bufferLock;
    /**
     * Monitor that markConnected notifies after setting the connected and ready flags.
     */
    public final Object notifyLock;

    /**
     * Standard Client Characteristic Configuration descriptor UUID, the descriptor a client writes
     * to switch notifications on.
     */
    public static final UUID descriptorUuid2902 = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceUuid = UUID
            .fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    public static final UUID writeCharUuid = UUID
            .fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    public static final UUID readCharUuid = UUID
            .fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
    public static final UUID controlCharUuid = UUID
            .fromString("49535343-6DAA-4D02-ABF6-19569ACA69FE");
    public static final UUID vendorServiceUuid = UUID
            .fromString("01fffee7-ba5e-f4ee-5ca1-eb1e5e4b1ce0");
    public static final UUID cmdCharUuid = UUID
            .fromString("01fffec6-ba5e-f4ee-5ca1-eb1e5e4b1ce0");
    public static final UUID dataCharUuid = UUID
            .fromString("01fffec8-ba5e-f4ee-5ca1-eb1e5e4b1ce0");
    public static final UUID charUuidA80 = UUID
            .fromString("00002A80-0000-1000-8000-00805f9b34fb");

    public static BluetoothDevice connectedDevice = null;
    /**
     * Static, so every instance shares it. markConnected sets it, and startReader, receive,
     * transceive and sendOnly refuse to work while it is false.
     */
    public static boolean connected = false;
    /**
     * Static and overwritten by each constructor call, so data from every instance goes to the
     * callback of the controller built last.
     */
    public static DataCallback callback = null;

    /**
     * Only stores the context and callback. gatt and the characteristics stay null until assigned,
     * and writeChunks returns false while the ones it needs are null.
     */
    public BleController(Context ctx, DataCallback cb) {
        context = null;
        receiver = null;
        gatt = null;
        txCharacteristic = null;
        rxCharacteristic = null;
        txCharacteristicLarge = null;
        service = null;
        bufferLock = new Object();
        pendingChunks = new ArrayList();
        completeFrames = new ArrayList();
        frameReady = false;
        notifyLock = new Object();
        dataArrived = false;
        gattCallback = new BleGattCallback(this);
        ready = false;
        receiverRegistered = false;
        context = ctx;
        callback = cb;
    }

    /**
     * Switches on local delivery of rxCharacteristic notifications, then writes
     * ENABLE_NOTIFICATION_VALUE into every descriptor of that characteristic so the peripheral
     * starts sending. The data then arrives in BleGattCallback.onCharacteristicChanged.
     * rxCharacteristic must be non-null whenever gatt is set, and descriptor write results are
     * only logged.
     */
    public static void enableNotification(BleController mtwo) {
        Log.i("BTLE_Controller", "##enableNotification");
        if (mtwo.gatt != null) {
            mtwo.gatt.setCharacteristicNotification(mtwo.rxCharacteristic, true);
            Log.i("BTLE_Controller", "set mTransRead notification:" + false);
            for (BluetoothGattDescriptor descriptor : mtwo.rxCharacteristic.getDescriptors()) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                Log.i("BTLE_Controller", "writing enable descriptor:"
                        + mtwo.gatt.writeDescriptor(descriptor));
            }
        } else {
            Log.i("BTLE_Controller", "mGatt == null, set mTransRead notification:" + false);
        }
    }

    /**
     * Runs once per notification chunk. It joins all pending chunks, then checks whether the
     * joined bytes hold a complete frame. If so, it queues the frame, sets frameReady and wakes
     * the threads waiting on bufferLock; otherwise the chunks stay pending for the next call.
     */
    public static void appendChunk(BleController controller, byte[] chunk) {
        if (controller.bufferLock != null && controller.pendingChunks != null) {
            synchronized (controller.bufferLock) {
                controller.pendingChunks.add(chunk);
                int count = controller.pendingChunks.size();
                int total = 0;
                for (int i = 0; i < count; i++) {
                    total += ((byte[]) controller.pendingChunks.get(i)).length;
                }
                controller.reassembled = new byte[total];
                int pos = 0;
                for (int j = 0; j < count; j++) {
                    System.arraycopy(controller.pendingChunks.get(j), 0,
                            controller.reassembled, pos,
                            ((byte[]) controller.pendingChunks.get(j)).length);
                    pos += ((byte[]) controller.pendingChunks.get(j)).length;
                }
                // A frame starts with 'V'; bytes 12-13 hold the payload length
                if (pos >= 14 && controller.reassembled[0] == 86) {
                    int payloadLen = ((controller.reassembled[12] & 255) << 8)
                            | (controller.reassembled[13] & 255);
                    // Frame size is the payload length plus the 14-byte header plus 2 trailing
                    // bytes. Example: bytes 12-13 of 0x00 0x05 give 21; with 30 bytes buffered, 21
                    // go to completeFrames and 9 stay pending.
                    int totalFrameSize = payloadLen + 14 + 2;
                    Log.d("BTLE_Controller", "## totalCount = " + pos + " , frameLen = " + totalFrameSize);
                    // With fewer bytes than the frame needs, nothing is queued and the chunks wait
                    // for the next notification.
                    if (pos >= totalFrameSize) {
                        // An exact fit publishes the buffer itself. Anything beyond the frame is
                        // split off and kept, so data from the next frame is not lost.
                        if (pos == totalFrameSize) {
                            controller.completeFrames.add(controller.reassembled);
                            controller.pendingChunks.clear();
                            Log.d("BTLE_Controller", "## ---notifyAll-----##");
                            controller.frameReady = true;
                            controller.bufferLock.notifyAll();
                        } else {
                            byte[] frame = new byte[totalFrameSize];
                            System.arraycopy(controller.reassembled, 0, frame, 0, totalFrameSize);
                            controller.completeFrames.add(frame);
                            int remainder = pos - totalFrameSize;
                            byte[] leftover = new byte[remainder];
                            System.arraycopy(controller.reassembled, totalFrameSize, leftover, 0,
                                    remainder);
                            controller.pendingChunks.clear();
                            controller.pendingChunks.add(leftover);
                            // When the leftover already holds another whole frame, the method
                            // calls itself on the leftover. The list is cleared first because the
                            // nested call appends the leftover again, which would otherwise double
                            // it. Java monitors are reentrant, so the nested call can take
                            // bufferLock again.
                            if (remainder >= 14 && leftover[0] == 86 && remainder
                                    >= (((leftover[12] & 255) << 8) | (leftover[13] & 255)) + 16) {
                                controller.pendingChunks.clear();
                                appendChunk(controller, leftover);
                            }
                            Log.d("BTLE_Controller", "## ---notifyAll-----##");
                            controller.frameReady = true;
                            controller.bufferLock.notifyAll();
                        }
                    }
                } else {
                    // Reached when fewer than 14 bytes are buffered or the first byte is not 'V'.
                    // dataArrived is cleared and a t0_2 is started with this controller.
                    controller.dataArrived = false;
                    new t0_2(controller).start();
                }
            }
        }
    }

    /**
     * Sets the shared connected flag and ready together under notifyLock, then wakes any thread
     * waiting on that lock.
     */
    public final void markConnected() {
        if (notifyLock != null) {
            synchronized (notifyLock) {
                connected = true;
                ready = true;
                notifyLock.notifyAll();
            }
        }
    }

    public final void checkLock() {
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
    }

    /**
     * Returns false without starting anything until markConnected has run. Otherwise it starts a
     * new WorkerThread, setting running before start, and replaces any earlier readerThread
     * reference.
     */
    public final boolean startReader() {
        if (!connected) {
            return false;
        }
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
        readerThread = new WorkerThread(this);
        readerThread.running = true;
        readerThread.start();
        return true;
    }

    /**
     * Waits up to timeoutMs in fixed slices and stops early on frameReady or a flagged cancel. It
     * then copies the queued frames, in order, into outBuffer and returns the byte count. It
     * returns 0 on cancel, on interrupt or when no frame is queued.
     */
    public final int readAvailable(long timeoutMs, byte[] outBuffer) {
        if (bufferLock == null) {
            return 0;
        }
        synchronized (bufferLock) {
            try {
                // The slice count rounds up. Example: 250 ms in mode 2 is 12 full slices plus 1,
                // so 13. A zero or negative timeout still gets one slice.
                long delayMs = (timeoutMs / (transportMode == 1 ? 100 : 20))
                        + (timeoutMs % (transportMode == 1 ? 100 : 20) != 0 ? 1 : 0);
                if (delayMs < 1) delayMs = 1;

                for (long i = 0; i < delayMs; i++) {
                    if (AppState.cancelPending && (AppState.aborted || AppState.timedOut)) {
                        Log.i("BTLE_Controller", "## Transaction Cancelled ");
                        return 0;
                    }

                    // wait releases bufferLock so appendChunk can run on the notification thread.
                    // Waking may also be a plain timeout, which is why frameReady is checked.
                    bufferLock.wait(transportMode == 1 ? 100 : 20);
                    if (frameReady) {
                        frameReady = false;
                        break;
                    }
                }
            } catch (InterruptedException ex) {
                return 0;
            }

            // Frames queued before the wait began are still returned even if frameReady never
            // fired during it.
            if (completeFrames.size() <= 0) {
                Log.i("BTLE_Controller", "## No Resp ");
                return 0;
            }

            int frameCount = completeFrames.size();
            int offset = 0;
            for (int j = 0; j < frameCount; j++) {
                int frameLength = ((byte[]) completeFrames.get(j)).length;
                // Copying stops at the first frame that does not fit, so the result holds only the
                // frames before it.
                if (frameLength > outBuffer.length - offset) {
                    Log.e("BTLE_Controller", "## Resp exceeds buffer, length = " + frameLength);
                    break;
                }
                System.arraycopy(completeFrames.get(j), 0, outBuffer, offset, frameLength);
                offset += frameLength;
            }

            Log.i("BTLE_Controller", "## Resp = " + CardProtocol.toHex(outBuffer));
            return offset;
        }
    }

    /**
     * Waits for a reply without sending anything. With expectLargeResponse and protocolType 24, it
     * loops until the deadline, hands each leading 0x61 0x01 frame to the callback target and
     * returns the first bytes not handled that way. Otherwise it does a single readAvailable with
     * the time left. Any reply also goes to callback.onData.
     */
    public final boolean receive(int timeoutSec, long startTime, ResponseBuffer response,
            boolean expectLargeResponse) {
        if (!connected) return false;

        frameReady = false;

        // A one-byte placeholder, so response.data is non-null on every false return.
        response.data = new byte[1];
        byte[] buffer = new byte[4096];
        long timeoutMs = timeoutSec * 1000;
        // Time left after what the caller already spent since startTime. If it is zero or
        // negative, readAvailable still waits one slice.
        long endTime = timeoutMs - (System.currentTimeMillis() - startTime);

        // Frames left from an earlier exchange are dropped so that only new data is returned.
        completeFrames.clear();

        if (expectLargeResponse && CardProtocol.protocolType == 24) {
            while (true) {
                long remaining = timeoutMs - (System.currentTimeMillis() - startTime);
                if (remaining <= 0) return false;

                if (AppState.cancelPending && (AppState.aborted || AppState.timedOut)) return false;

                int available = readAvailable(remaining, buffer);
                if (available > 0) {
                    int consumed = 0;
                    while (true) {
                        // Checking unconsumed > 13 makes sure header bytes 10-13 exist before they
                        // are read.
                        int unconsumed = available - consumed;
                        // Frames with 0x61 0x01 at offset 10 are passed to the handler
                        boolean isCardResponse = unconsumed > 13
                                && buffer[consumed + 10] == 97
                                && buffer[consumed + 11] == 1;
                        if (!isCardResponse) break;

                        int payloadSize = ((buffer[consumed + 12] & 255) << 8)
                                | (buffer[consumed + 13] & 255);
                        // Same length rule as appendChunk: payload plus 16. A frame not yet fully
                        // in buffer stops the scan and is treated as reply data.
                        int totalFrameLen = payloadSize + 16;
                        if (totalFrameLen > unconsumed) break;

                        byte[] cmd = new byte[totalFrameLen];
                        System.arraycopy(buffer, consumed, cmd, 0, totalFrameLen);

                        // Each matching frame gets its own ResponseBuffer copy, passed to the
                        // callback target's onResponse before the scan moves past it.
                        ResponseBuffer frame = new ResponseBuffer();
                        frame.data = new byte[totalFrameLen];
                        System.arraycopy(cmd, 0, frame.data, 0, totalFrameLen);
                        ((AppState) callback.target).onResponse(frame);
                        consumed += totalFrameLen;
                    }

                    // Bytes left after the handled frames are the reply; they are copied out,
                    // passed to callback.onData and reported as true.
                    if (available != consumed) {
                        response.data = null;
                        int remaining2 = available - consumed;
                        response.data = new byte[remaining2];
                        System.arraycopy(buffer, consumed, response.data, 0, remaining2);

                        CardProtocol.toHex(response.data);
                        CardLog.flush();
                        callback.onData(response.data);
                        return true;
                    }

                    // Every byte was handled, so the handled frames are removed from
                    // completeFrames; otherwise readAvailable would return them again. Frames are
                    // taken off the front until their lengths cover the consumed count.
                    synchronized (bufferLock) {
                        for (int drop = consumed; drop > 0 && !completeFrames.isEmpty(); ) {
                            drop -= ((byte[]) completeFrames.remove(0)).length;
                        }
                    }

                    // Pause before waiting again. A zero result from readAvailable goes straight
                    // back to the deadline check instead.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Default path: one wait with the remaining budget, and any bytes returned form the reply.
        int available = readAvailable(endTime, buffer);
        if (available > 0) {
            response.data = null;
            response.data = new byte[available];
            System.arraycopy(buffer, 0, response.data, 0, available);
            CardProtocol.toHex(response.data);
            int level = CardLog.level;
            synchronized (CardLog.class) {
            }
            callback.onData(response.data);
            return true;
        }
        return false;
    }

    /**
     * Registers a DiscoveryReceiver, built with 8 and this controller, for the platform's
     * device-found broadcast, and records that it is registered.
     */
    public final void registerDiscovery() {
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
        receiver = new DiscoveryReceiver(8, this);
        IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    /**
     * Sends command and waits for its reply, returning the bytes. It returns null when not
     * connected, when the write fails or when time runs out. A zero timeout means 3 s, and the
     * total budget is timeoutSec + 2 seconds from entry. For protocolType 24 the command must be
     * at least 11 bytes long, because byte 10 is compared.
     */
    public final byte[] transceive(int timeoutSec, byte[] command) {
        if (!connected) {
            int level = CardLog.level;
            synchronized (CardLog.class) {
            }
            return null;
        }

        long startTime = System.currentTimeMillis();
        if (timeoutSec == 0) {
            timeoutSec = 3;
        }

        byte[] buffer = new byte[4096];
        // Both lists are emptied before writing so that no chunk or frame from an earlier exchange
        // mixes into this reply.
        pendingChunks.clear();
        completeFrames.clear();

        if (!writeChunks(command)) {
            CardLog.log("BTLE_Controller", "Failed to write the command.");
            return null;
        }

        // Cleared after the write. A reply that arrived during the write is still in
        // completeFrames and is returned after the first wait.
        frameReady = false;

        try {
            // This pause counts against the budget, because the remaining time is measured from
            // startTime.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (CardProtocol.protocolType == 24) {
            while (true) {
                // Example: timeoutSec 3 gives 5000 ms; after 1200 ms spent, 3800 ms remain for
                // this wait.
                long remaining = (timeoutSec + 2) * 1000
                        - (System.currentTimeMillis() - startTime);
                if (remaining <= 0) return null;

                int available = readAvailable(remaining, buffer);
                if (available > 0) {
                    int offset = 0;
                    // Skip frames whose command byte differs from the sent one
                    while (true) {
                        // A frame whose byte 10 matches command[10] ends the skip, and everything
                        // from it onward is the reply.
                        int unconsumed = available - offset;
                        boolean isNotResponse = unconsumed > 13
                                && buffer[offset + 10] != command[10];
                        if (!isNotResponse) break;

                        int payloadSize = ((buffer[offset + 12] & 255) << 8)
                                | (buffer[offset + 13] & 255);
                        // An incomplete non-matching frame also stops the skip, so its bytes are
                        // returned as the reply.
                        if (payloadSize + 16 > unconsumed) break;
                        offset += payloadSize + 16;
                    }

                    // If every frame was skipped, the method pauses and waits again. The skipped
                    // frames stay queued, come back on the next readAvailable and are skipped
                    // again.
                    if (available != offset) {
                        byte[] result = new byte[available - offset];
                        System.arraycopy(buffer, offset, result, 0, available - offset);
                        CardProtocol.toHex(result);
                        CardLog.flush();
                        callback.onData(result);
                        return result;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        long endTime = (timeoutSec + 2) * 1000 - (System.currentTimeMillis() - startTime);
        int available = readAvailable(endTime, buffer);
        if (available > 0) {
            byte[] result = new byte[available];
            System.arraycopy(buffer, 0, result, 0, available);
            CardProtocol.toHex(result);
            CardLog.flush();
            callback.onData(result);
            return result;
        }
        return null;
    }

    /**
     * Same connection check and list clearing as transceive, but it reads no reply, and a failed
     * write is only logged.
     */
    public final void sendOnly(byte[] command) {
        if (!connected) {
            int level = CardLog.level;
            synchronized (CardLog.class) {
            }
            return;
        }

        pendingChunks.clear();
        completeFrames.clear();

        if (!writeChunks(command)) {
            CardLog.log("BTLE_Controller", "Failed to write the command.");
        }
    }

    /**
     * Splits command into slices for the active transport: 20 bytes through txCharacteristic in
     * mode 1, 150 bytes through txCharacteristicLarge in mode 2. Each slice gets up to 3 write
     * attempts, with a pause between attempts and after each slice. It returns false for a null
     * command, a missing gatt or characteristic, a slice that fails every attempt, any exception
     * or any other mode.
     */
    public final boolean writeChunks(byte[] command) {
        if (command == null) {
            return false;
        }
        if (gatt == null) {
            Log.e("BTLE_Controller", "mGatt not available!");
            return false;
        }

        boolean success = false;

        try {
            if (transportMode == 1) {
                if (txCharacteristic == null) {
                    Log.e("BTLE_Controller", "Characteristic not available!");
                    return false;
                }

                int totalLen = command.length;
                int chunkSize = 20;
                // The slice count rounds up. Example: 45 bytes give 2 full slices plus a 5-byte
                // last one, so 3; 40 bytes give 2. An empty command gives 0 slices and returns
                // true without writing.
                int numChunks = totalLen / chunkSize;
                int remainder = totalLen % chunkSize;
                if (remainder > 0) {
                    numChunks++;
                } else if (remainder == 0 && totalLen == chunkSize) {
                    numChunks = 1;
                }

                Log.d("BTLE_Controller", "CMD =" + CardProtocol.toHex(command));

                for (int i = 0; i < numChunks; i++) {
                    // Only the last slice shrinks to the remainder; every other slice is a full
                    // chunk.
                    int sliceLen = (i != numChunks - 1 || remainder <= 0) ? chunkSize : remainder;
                    byte[] slice = new byte[sliceLen];
                    System.arraycopy(command, i * chunkSize, slice, 0, slice.length);

                    String sliceHex = CardProtocol.toHex(slice);
                    Log.d("BTLE_Controller", "Send " + i + " =" + sliceHex);

                    txCharacteristic.setValue(slice);

                    // A false result means the stack did not start the write, so the same value is
                    // tried again after 50 ms.
                    for (int retry = 0; retry < 3; retry++) {
                        success = gatt.writeCharacteristic(txCharacteristic);
                        if (success) break;
                        try { Thread.sleep(50); } catch (InterruptedException e) { e.printStackTrace(); }
                    }

                    if (!success) {
                        Log.e("BTLE_Controller", "Send 3 times, all failed!");
                        return false;
                    }

                    // Pause after each accepted write before the next slice replaces the shared
                    // characteristic value.
                    try { Thread.sleep(50); } catch (InterruptedException e) { e.printStackTrace(); }
                    Log.d("BTLE_Controller", "write TXchar - status=" + success);
                }
                return true;

            } else if (transportMode == 2) {
                if (txCharacteristicLarge == null) {
                    Log.e("BTLE_Controller", "Characteristic not available!");
                    return false;
                }

                int totalLen = command.length;
                // Example: a 320-byte command goes out as 150, 150 and 20 bytes, with 150 ms
                // pauses.
                int chunkSize = 150;
                int numChunks = totalLen / chunkSize;
                int remainder = totalLen % chunkSize;
                if (remainder > 0) {
                    numChunks++;
                } else if (remainder == 0 && totalLen == chunkSize) {
                    numChunks = 1;
                }

                Log.d("BTLE_Controller", "CMD =" + CardProtocol.toHex(command));

                for (int i = 0; i < numChunks; i++) {
                    int sliceLen = (i != numChunks - 1 || remainder <= 0) ? chunkSize : remainder;
                    byte[] slice = new byte[sliceLen];
                    System.arraycopy(command, i * chunkSize, slice, 0, slice.length);

                    String sliceHex = CardProtocol.toHex(slice);
                    Log.d("BTLE_Controller", "Send " + i + " =" + sliceHex);

                    txCharacteristicLarge.setValue(slice);

                    for (int retry = 0; retry < 3; retry++) {
                        success = gatt.writeCharacteristic(txCharacteristicLarge);
                        if (success) break;
                        try { Thread.sleep(150); } catch (InterruptedException e) { e.printStackTrace(); }
                    }

                    if (!success) {
                        Log.e("BTLE_Controller", "Send 3 times, all failed!");
                        return false;
                    }

                    try { Thread.sleep(150); } catch (InterruptedException e) { e.printStackTrace(); }
                    Log.d("BTLE_Controller", "write TXchar - status=" + success);
                }
                return true;
            }
        } catch (Exception ex) {
            // silently catches all exceptions
        }
        return false;
    }
}
