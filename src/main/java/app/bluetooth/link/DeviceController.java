package app.bluetooth.link;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;

import j3.CommandHandler;
import j3.Device;
import link.CommLink;
import stubreader.ioctrl;

/**
 * Drives a card reader; listener is told of what the reader reports. Its frame handler opens the
 * session over a link, and the command handler answers each frame the reader sends.
 */
public class DeviceController extends Device {
    /** A link that takes commands itself instead of as frames; none by default. */
    public static CommLink commLink;
    /** The audio-jack hardware that is woken around each write under power saving. */
    public static ioctrl hardware = new ioctrl();

    public final FrameHandler frameHandler;
    public final CommandHandler commandHandler = new CommandHandler();
    /** Opens sessions for the links that find a device themselves (USB). */
    public final DeviceController stateMachine = this;

    public DeviceController() {
        frameHandler = new FrameHandler(this);
        CommandHandler.device = this;
    }

    public void connect(ConnectionType type, BluetoothSocket socket, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                        PipedInputStream readQueue, Object readThread, Hashtable packetQueue, InputStream btIn, OutputStream btOut,
                        PipedInputStream pipeIn, PipedOutputStream pipeOut) {
        frameHandler.createSession(type, socket, gatt, characteristic, readQueue, readThread, packetQueue, btIn, btOut, pipeIn, pipeOut);
    }

    /** Ready for a command when no command is waiting for its answer. */
    public boolean isReady() {
        return !FrameHandler.Companion.getBusy();
    }

    public void onNotReady() {
        onError(ErrorCode.DEVICE_BUSY, "");
    }

    public void notifyError(ErrorCode error, String message) {
        onError(error, message);
    }

    /** Ends the USB session once its read loop has stopped. */
    public void stopUsb() {
        FrameHandler.Companion.disconnect(ConnectionType.USB);
    }

    public void log(String message) {
        report("log", message);
    }

    /** The controller operation under way, or null; one runs at a time. */
    public static Object currentTask;

    public void beginOperation() {
        currentTask = this;
    }

    public void requestDeviceInfo() {
        sendReaderCommand(j3.Codes.DEVICE_INFO);
    }

    public void resetDevice() {
        sendReaderCommand(CommandCodes.RESET);
    }

    /** The link has no command that reads the reader's clock: the request is refused. */
    public void requestTime() {
        notifyError(ErrorCode.CMD_NOT_SUPPORT, "");
    }

    /** The link has no command for the extended information: the request is refused. */
    public void requestExtendedInfo() {
        notifyError(ErrorCode.CMD_NOT_SUPPORT, "");
    }

    /**
     * Starts a transaction: the reader checks for a card. This link has no tags for the settings
     * in data, so they are not sent.
     */
    public void startTransaction(Hashtable data) {
        sendReaderCommand(CommandCodes.CHECK_CARD);
    }

    /** A CAPK is not taken over this link: the request is refused. */
    public void updateCapk(ApplicationItem item) {
        notifyError(ErrorCode.CMD_NOT_SUPPORT, "");
    }

    // A reader command goes out as raw data naming it in tag DF2E, as the frame handler sends them.
    private void sendReaderCommand(byte[] code) {
        new CommandTask("DF2E" + HexCodec.lengthByte(code.length) + HexCodec.toHex(code), 0).run();
    }
}
