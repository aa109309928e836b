/*
 * Drives the audio-jack reader through static shared state. The constructor sets the handler,
 * listener, queue, recorder and router that later calls use, so a second instance replaces them
 * for everyone. Plug events move state between waiting and running, and outside controllerMode
 * requests are accepted only while running. receive checks each answer frame, clears the last
 * command's pending work when the codes match, and then either wakes a thread waiting on lock or
 * posts a task to the listener. A CAPK upload goes out chunk by chunk, each acknowledgement
 * sending the next.
 */
package app.headset;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.link.AudioConfig;
import app.bluetooth.link.DeviceController;
import app.bluetooth.link.ErrorCode;

import java.util.Hashtable;

/**
 * The audio-jack card reader controller. Requests go out through {@link #send(CommandPacket)} to
 * the {@link CommandQueue}, which plays them; the {@link AudioRecorder} hands each decoded answer
 * to {@link #receive(byte[])}, which reports it to {@link #listener} on {@link #handler}. With
 * {@link #controllerMode} set the requests go to {@link #deviceController} instead.
 *
 * <p>state: 0 stopped, 1 waiting for the reader to be plugged in, 2 plugged in and running.
 */
public class CardReaderBase {
    /** Answer code of a CAPK chunk; its payload is the header, a "more follows" byte and data. */
    public static final byte CAPK_CODE = 70;
    /**
     * Key bytes per chunk. With the header and the more byte, a full chunk's payload is 130 bytes.
     */
    public static final int CAPK_CHUNK = 128;

    /**
     * Tasks and error reports are posted to the main thread through this handler.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static ControllerListener listener;
    public static boolean controllerMode = false;
    public static DeviceController deviceController;
    public static CommandQueue queue;
    public static AudioRecorder recorder;
    public static AudioRouter audioRouter;
    public static final ResponseHandler responseHandler = new ResponseHandler();
    /**
     * link and responseHandler are the same object, so either name reads the same awaitingReply
     * flag.
     */
    public static final ResponseHandler link = responseHandler;
    public static final Object responseLock = new Object();
    /**
     * lock and responseLock are the same monitor, so waiters on either are woken by receive.
     */
    public static final Object lock = responseLock;
    /**
     * Written by receive for code 80 before waiters are woken, so a woken waiter reads this
     * answer.
     */
    public static volatile byte[] deviceResponse;
    /**
     * Set true after a frame fails its length or check test, and false after a good one. A bad
     * frame changes nothing else.
     */
    public static volatile boolean crcFailed = false;
    public static volatile boolean recordingEnabled = true;

    public static String amount = "0";
    public static String cashbackAmount = "0";
    public static String currencyCode = "";
    public static int transactionType = 0;
    public static String[] pendingHexData;
    public static int pendingHexIndex = 0;
    public static String[] hexChunks;
    public static int hexChunkIndex = 0;
    /**
     * The key bytes being uploaded and the offset of the next chunk. The array is null when no
     * upload runs.
     */
    public static byte[] pendingCapk;
    public static int pendingCapkOffset = 0;
    public static Hashtable commandData = new Hashtable();

    public static boolean connecting = false;
    public static Object device;
    public static boolean sessionActive = false;
    public static String sessionTag = "";
    public static boolean usingBluetooth = false;
    public static app.bluetooth.link.CommandChannel connection;
    public static Object pending;
    public static boolean ready = true;

    public final Context context;
    public int state = 0;
    public HeadsetPlugReceiver plugReceiver;

    public CardReaderBase(Context context, ControllerListener controllerListener) {
        this.context = context;
        // The static fields are replaced here, so the newest reader serves every static call such
        // as send.
        handler = new Handler(Looper.getMainLooper());
        listener = controllerListener;
        queue = new CommandQueue(this, context);
        recorder = new AudioRecorder(this);
        // The router wraps the queue just built, so the queue must be created first.
        audioRouter = new AudioRouter(queue);
    }

    /** Starts following the headset jack: the reader runs while it is plugged in. */
    public final void startAudio() {
        this.state = 1;
        this.plugReceiver = new HeadsetPlugReceiver(this, this);
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        // The exported-flag overload exists from API 33; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(this.plugReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this.plugReceiver, filter);
        }
    }

    public static boolean send(CommandPacket packet) {
        // false means the queue did not take the packet. Before any reader is constructed, queue
        // is null and this throws.
        return queue.enqueue(packet);
    }

    public static void setRecordingEnabled(boolean enabled) {
        recordingEnabled = enabled;
    }

    public static void releaseDevice() {
        device = null;
        connecting = false;
    }

    /** Takes the "volumeOffset" and "audioSource" settings the reader reports. */
    public static void applyConfig(Hashtable config) {
        if (config == null) {
            return;
        }
        if (config.get("volumeOffset") != null) {
            // A value that is not a number throws NumberFormatException. A missing key keeps the
            // previous value.
            AudioConfig.volumeOffset = Integer.parseInt(config.get("volumeOffset").toString());
        }
        if (config.get("audioSource") != null) {
            Config.audioSource = Integer.parseInt(config.get("audioSource").toString());
        }
    }

    /** The reader was plugged in: recording and the command worker start, the volume is set. */
    public void refresh() {
        this.state = 2;
        setRecordingEnabled(true);
        recorder.start();
        queue.startWorker();
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set on the main thread through VolumeTask with argument 0.
        handler.post(new VolumeTask(this, audioManager, 0));
    }

    /** The reader was unplugged: recording and the worker stop until it is plugged in again. */
    public void restart() {
        recorder.stop();
        queue.stopWorker();
        // Only a running reader drops back to waiting; a stopped reader (0) stays stopped.
        if (this.state == 2) {
            this.state = 1;
        }
    }

    /** Drops what is queued or in flight. */
    public void reset() {
        // The command in flight is cancelled before the waiting ones are cleared.
        queue.cancelPending();
        queue.pendingQueue.clear();
        // Clearing the upload means a late CAPK acknowledgement reports completion instead of
        // sending another chunk.
        pendingCapk = null;
        pendingCapkOffset = 0;
    }

    /** True when a request can be sent now; otherwise the reason is reported. */
    public boolean isReady() {
        // In controllerMode only deviceController matters; otherwise the reader must be plugged in
        // and running.
        if (controllerMode) {
            if (deviceController != null) {
                return true;
            }
        } else if (this.state == 2) {
            return true;
        }
        reportError(ErrorCode.COMM_LINK_UNINITIALIZED, "");
        return false;
    }

    public void reportError(ErrorCode error, String message) {
        ControllerListener target = listener;
        if (target != null) {
            // The listener is captured now, so the error goes to the listener set at the time of
            // the error even if it is replaced before the task runs.
            handler.post(() -> target.onError(error, message));
        }
    }

    /** Sends the next chunk of {@link #pendingCapk}; the reader acknowledges each one. */
    public void sendNextCapkChunk() {
        byte[] capk = pendingCapk;
        if (capk == null) {
            return;
        }
        // Example: a 300-byte key goes out as chunks of 128, 128 and 44 bytes, with more set to 1,
        // 1 and 0.
        int length = Math.min(CAPK_CHUNK, capk.length - pendingCapkOffset);
        boolean more = pendingCapkOffset + length < capk.length;
        byte[] payload = new byte[length + 2];
        payload[0] = CommandCode.header;
        payload[1] = (byte) (more ? 1 : 0);
        System.arraycopy(capk, pendingCapkOffset, payload, 2, length);
        // The offset moves before the send, so the acknowledgement in receive compares the next
        // position with the key length.
        pendingCapkOffset += length;
        if (!send(new CommandPacket(payload, CAPK_CODE))) {
            // A refused chunk ends the upload and is reported as DEVICE_BUSY.
            pendingCapk = null;
            reportError(ErrorCode.DEVICE_BUSY, "");
        }
    }

    /**
     * One decoded answer: code, status, two length bytes (high first), data and an XOR check
     * byte. A bad check is left to the command's watchdog, which resends and in the end reports a
     * CRC error.
     */
    public void receive(byte[] frame) {
        // Five bytes is the smallest frame: code, status, two length bytes and the check byte,
        // with no data. The check covers the whole frame including its check byte, so a good frame
        // computes to 0.
        if (frame.length < 5 || app.util.Checksum.compute(frame) != 0) {
            crcFailed = true;
            return;
        }
        // Example: length bytes 0x01 0x02 give 258, so the frame must be exactly 263 bytes long.
        int length = ((frame[2] & 255) << 8) | (frame[3] & 255);
        if (length != frame.length - 5) {
            crcFailed = true;
            return;
        }
        crcFailed = false;
        byte code = frame[0];
        // status comes from a signed byte, so 0x80 to 0xFF arrive as negative numbers. Any nonzero
        // value is treated as an error.
        int status = frame[1];
        byte[] data = new byte[length];
        System.arraycopy(frame, 4, data, 0, length);
        if (status != 0) {
            // The queue sees the error first. A CAPK error then ends the upload and reports
            // failure through ModeRunnable 3 with false.
            queue.handleError(new ErrorInfo2(code, status));
            if (code == CAPK_CODE) {
                pendingCapk = null;
                handler.post(new ModeRunnable(3, false, this));
            }
            // Status 1 becomes CMD_NOT_AVAILABLE and any other status COMM_ERROR, with "status N"
            // as the message.
            reportError(status == 1 ? ErrorCode.CMD_NOT_AVAILABLE : ErrorCode.COMM_ERROR, "status " + status);
            return;
        }
        Command last = queue.lastCommand;
        // Only an answer whose code matches the last command cancels the queue's pending work for
        // it; an unrelated answer leaves it running.
        if (last != null && last.code == code) {
            queue.cancelPending();
        }
        switch (code) {
            case 80:
                // The answer is stored before waiters are woken, so they read it.
                deviceResponse = data;
                if (responseHandler.awaitingReply) {
                    // The flag is cleared before notifying, so a second code-80 answer wakes
                    // nobody unless a new wait has set it again.
                    responseHandler.awaitingReply = false;
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
                return;
            case 8:
                // Device information is parsed and delivered as TableTask kind 0.
                handler.post(new TableTask(parseDeviceInfo(data), 0));
                return;
            case 126:
                handler.post(new DeviceCommandTask(this, 6));
                return;
            case 122:
                handler.post(new ResultCallback(true, HexUtils.toHex(data), 2));
                return;
            case CAPK_CODE:
                // If key bytes remain, this acknowledgement triggers the next chunk. After the
                // last chunk, or with no upload running, success is reported.
                if (pendingCapk != null && pendingCapkOffset < pendingCapk.length) {
                    sendNextCapkChunk();
                } else {
                    pendingCapk = null;
                    handler.post(new ModeRunnable(3, true, this));
                }
                return;
            default:
                // Any other code sends its data as hex through ResultCallback kind 0.
                handler.post(new ResultCallback(true, HexUtils.toHex(data), 0));
        }
    }

    /** Reports a mode change the reader did not confirm, as the command watchdog does. */
    public void d0(boolean confirmed) {
        handler.post(new ModeRunnable(2, confirmed, this));
    }

    /** Reports an error of the reader SDK as its callbacks map it. */
    public void M(app.bluetooth.link.CommandCode error, String message) {
        new DeviceCallbackAdapter(this).handleEmvEvent(error, message);
    }

    /** The answer to powering the card on, given on the caller's thread. */
    public void onAtrResult(boolean success, String atr, String ksn, int atrLength) {
        // Called directly, not posted, so a null listener throws NullPointerException here. The
        // same holds for the direct listener calls that follow.
        listener.onReturnPowerOnIccResult(success, atr, ksn, atrLength);
    }

    public void onCardEvent(CardEventKind kind, Hashtable data) {
        listener.onReturnCheckCardResult(kind, data);
    }

    public void onBatteryLevel(app.bluetooth.link.BatteryStatus level) {
        listener.onBatteryLow(level);
    }

    /** Shows the reader's prompt through the listener, on the caller's thread. */
    public void showPrompt(app.bluetooth.link.DisplayMessage prompt) {
        listener.onRequestDisplayPrompt(prompt);
    }

    public void onOnlineProcess(String tlv) {
        listener.onRequestOnlineProcess(tlv);
    }

    public void onBatchData(String tlv) {
        listener.onReturnBatchData(tlv);
    }

    public void onSetAmount() {
        // The amount request is posted as DeviceCommandTask 22.
        handler.post(new DeviceCommandTask(this, 22));
    }

    /** The reader is busy with a request of its own: what was queued here is dropped. */
    public void resetState() {
        reset();
    }

    public void showError(TlvStatus status, String message) {
        // Unlike reportError, this reads listener when the task runs, not when it is posted.
        handler.post(() -> listener.onReturnTlvStatus(status, message));
    }

    public void showErrorCode(TlvStatus status) {
        showError(status, "");
    }

    // Device information comes as tag, length, ASCII value.
    private static Hashtable parseDeviceInfo(byte[] data) {
        // Tags 1 to 4 index this array. Tag 0 and tags above 4 are stored under "tag" plus the
        // number.
        String[] names = {"", "firmwareVersion", "serialNumber", "batteryLevel", "hardwareVersion"};
        Hashtable info = new Hashtable();
        int i = 0;
        // Each entry needs its two header bytes. Example: 01 03 followed by ASCII "1.0" stores
        // firmwareVersion "1.0" and moves i by 5.
        while (i + 2 <= data.length) {
            int tag = data[i] & 255;
            int len = data[i + 1] & 255;
            // An entry whose value runs past the end stops parsing; the entries read before it are
            // kept.
            if (i + 2 + len > data.length) {
                break;
            }
            String value = new String(data, i + 2, len, java.nio.charset.StandardCharsets.US_ASCII);
            // A repeated tag overwrites the earlier value.
            info.put(tag < names.length && tag > 0 ? names[tag] : "tag" + tag, value);
            i += 2 + len;
        }
        return info;
    }
}
