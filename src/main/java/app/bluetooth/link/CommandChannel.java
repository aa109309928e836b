/*
 * Picks, in its constructor, a writer and a read side to match the connection type, then starts a
 * daemon read thread for every type but AUDIO. Outgoing commands pass through a FrameSender and
 * incoming bytes through the FrameReceiver built here; both get the same USB flag, so the link
 * byte dropped on the way out is restored on the way in. The constructor also stores itself in
 * CommandHandler's static sender, so the channel built last is the one held there.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;

import j3.CommandHandler;
import j3.Sender;
import lib.android.paypal.com.magnessdk.g_2;

/**
 * One session with a reader: frames go out through the writer of its link type (a stream for
 * Bluetooth 2, serial and USB, GATT writes for Bluetooth 4), and the link's read loop hands what
 * comes back to the receiver, which passes whole frames to the frame handler.
 */
public final class CommandChannel implements Sender {
    public final DeviceController device;
    public final FrameHandler handler;
    public final ConnectionType connectionType;
    public final BluetoothSocket socket;
    public final BluetoothGatt gatt;
    public final FrameReceiver receiver;
    public final FrameSender sender;
    /**
     * The read side picked by the constructor; null after an IOException there, which makes start
     * a no-op.
     */
    public final DataLink linkOwner;
    public final FrameReceiver frameOwner;
    /**
     * Set by start and cleared by stop; it keeps a second read thread from being launched for the
     * same link.
     */
    public boolean started;

    public CommandChannel(DeviceController device, FrameHandler handler, ConnectionType type, BluetoothSocket socket, BluetoothGatt gatt,
                          BluetoothGattCharacteristic characteristic, PipedInputStream readQueue, Object readThread, Hashtable packetQueue,
                          InputStream btIn, OutputStream btOut, PipedInputStream pipeIn, PipedOutputStream pipeOut) {
        this.device = device;
        this.handler = handler;
        this.connectionType = type;
        this.socket = socket;
        this.gatt = gatt;
        // The USB flag makes the receiver put a 0 link byte back at the start of each frame before
        // framing.
        this.receiver = new FrameReceiver(handler, type == ConnectionType.USB);
        // frameOwner and receiver name the same object, so both share one buffer and one duplicate
        // check.
        this.frameOwner = receiver;
        g_2 writer;
        DataLink link;
        try {
            // Streams passed in are used in place of the socket's own; the socket is asked only
            // when they are null.
            if (type == ConnectionType.BLUETOOTH_2) {
                writer = new StreamWriter(btOut != null ? btOut : socket.getOutputStream());
                link = new Btv2Link(btIn != null ? btIn : socket.getInputStream(), receiver);
            } else if (type == ConnectionType.BLUETOOTH_4) {
                writer = new GattWriter(gatt, characteristic, readThread);
                link = new Btv4Link(readQueue, receiver);
            } else if (type == ConnectionType.USB) {
                // USB uses a pipe pair: pipeOut for writes, pipeIn for reads.
                writer = new StreamWriter(pipeOut);
                link = new UsbLink(pipeIn, receiver);
            } else if (type == ConnectionType.SERIAL) {
                // No socket fallback here; a null btIn gives a link with no input, which start
                // skips.
                writer = new StreamWriter(btOut);
                link = new SerialLink(btIn, receiver);
            } else {
                // The audio jack has its own link (AudioLink), started by the headset side.
                writer = new g_2();
                // Its input is null, so start never launches a thread for it, even when called
                // later.
                link = new IdleLink(receiver);
            }
        } catch (IOException e) {
            // Any IOException in the branches above lands here, leaving link null for start to
            // skip.
            writer = new g_2();
            link = null;
        }
        this.sender = new FrameSender(writer, type == ConnectionType.USB);
        this.linkOwner = link;
        CommandHandler.sender = this;
        // AUDIO is not started here; its IdleLink has no input, so a later start would do nothing
        // either.
        if (type != ConnectionType.AUDIO) {
            start();
        }
    }

    /** Starts the link's read loop. */
    public void start() {
        if (linkOwner != null && linkOwner.input != null && !started) {
            started = true;
            // The link's action number (1, 2 or 3 for Bluetooth 2, Bluetooth 4 and serial) goes to
            // the ReaderTask along with the link.
            Thread thread = new Thread(new ReaderTask(linkOwner.action, linkOwner));
            // Daemon, so a blocked read loop does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void stop() {
        // Only clears the flag so start may launch a new reader; this method itself touches no
        // running thread.
        started = false;
    }

    @Override
    public void send(j3.Command command) {
        sender.send(command);
    }

    public ConnectionType getType() {
        return connectionType;
    }

    /** Tears the channel's link down (streams, socket or GATT connection). */
    public void disconnect() {
        // Teardown goes through FrameHandler's companion keyed by type, not through this
        // instance's socket, GATT or link fields.
        FrameHandler.Companion.disconnect(connectionType);
    }

    public void close() {
        // close only clears started via stop; it does not call disconnect.
        stop();
    }
}
