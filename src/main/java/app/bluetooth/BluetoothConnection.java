/*
 * Wraps one card-reader link over either a classic Bluetooth serial (RFCOMM) socket or a BLE GATT
 * connection, chosen once by mode in the constructor. Each public operation switches on mode: mode
 * 0 works directly on SppController fields, and every other mode goes to private helpers that
 * drive the BleController. Callers connect first with connect2, which registers broadcast
 * receivers and sets the shared connected flag; send and request frame a string through
 * CardProtocol and act only while that flag is set. closeConnection unregisters receivers and
 * tears down the socket or GATT handle so a later connect2 can register again.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import androidx.appcompat.app.b1_2;

import app.controller.DiscoveryReceiver;
import app.headset.WorkerThread;
import events.DataCallback;
import readerlog.CardLog;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public final class BluetoothConnection {
    public final DataCallback listener;
    /**
     * Set true by connect2 once a socket or GATT link is up; send, request and the packet methods
     * return early while it is false. It is volatile so a value written by the connecting thread
     * is seen by other threads.
     */
    public volatile boolean connected = false;
    /**
     * Holds the SppController or BleController built in the constructor; each method casts it back
     * to the controller class it works with.
     */
    public Activity transport;
    public final b1_2 callback;
    /**
     * 0 selects the serial socket path; any other value selects BLE.
     */
    public final int mode;

    public BluetoothConnection(DataCallback listener, Context context, b1_2 callback, int mode) {
        this.transport = null;
        this.mode = mode;
        // Both branches set the same fields; only the transport class differs.
        switch (mode) {
            case 0: {
                this.listener = listener;
                this.connected = false;
                this.callback = callback;
                this.transport = new SppController(context, listener);
                break;
            }
            default: {
                this.listener = listener;
                this.connected = false;
                this.callback = callback;
                this.transport = new BleController(context, listener);
                break;
            }
        }
    }

    /**
     * Reports the transport's own flag (SppController ready or BleController connected) rather
     * than this.connected, so it can differ from what send and request check.
     */
    public final boolean isConnected() {
        switch (this.mode) {
            case 0: {
                SppController sppController2 = (SppController) this.transport;
                boolean bl = sppController2.ready;
                return bl;
            }
        }
        BleController bleController = (BleController) this.transport;
        boolean bl = bleController.connected;
        return bl;
    }

    public final void connect2() {
        switch (this.mode) {
            case 0: {
                int n;
                SppController sppController = (SppController) this.transport;
                // writing marks that the receiver is registered, so the same receiver is not
                // registered twice; closeConnection clears it.
                if (!sppController.writing) {
                    int n2 = CardLog.level;
                    synchronized (CardLog.class) {}
                    sppController.receiver = new DiscoveryReceiver(7, sppController);
                    sppController.context.registerReceiver(sppController.receiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
                    IntentFilter intentFilter = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
                    IntentFilter intentFilter2 = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
                    sppController.context.registerReceiver(sppController.receiver, intentFilter);
                    sppController.context.registerReceiver(sppController.receiver, intentFilter2);
                    sppController.writing = true;
                }
                // A controller that is already ready counts as success without opening a new
                // socket.
                if ((sppController = (SppController)this.transport).ready) {
                    n = 1;
                } else {
                    sppController.adapter = BluetoothAdapter.getDefaultAdapter();
                    n = 0;
                    if (sppController.adapter != null && sppController.adapter.isEnabled()) {
                        // Only device types 10 and 12 search the bonded devices, and for them the
                        // prefix below is never null; other types keep whatever device was stored
                        // before.
                        if (CardProtocol.deviceType == 10 || CardProtocol.deviceType == 12) {
                            sppController.device = null;
                            Set<BluetoothDevice> collection = sppController.adapter.getBondedDevices();
                            String string = CardProtocol.deviceType == 10 ? "BTPay" : (CardProtocol.deviceType == 12 ? "BT MAG" : null);
                            // Takes the first bonded device whose name starts with the prefix;
                            // devices without a name are skipped.
                            for (BluetoothDevice bluetoothDevice : collection) {
                                if (bluetoothDevice.getName() == null || !bluetoothDevice.getName().startsWith(string)) continue;
                                sppController.device = bluetoothDevice;
                                break;
                            }
                        }
                        if (sppController.device != null) {
                            n = 1;
                            // The standard Serial Port Profile UUID used for RFCOMM serial links.
                            UUID uUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                            try {
                                sppController.socket = sppController.device.createRfcommSocketToServiceRecord(uUID);
                                // connect blocks until the socket connects or throws; inside this
                                // block n means failure, 1 after an exception and 0 after success.
                                sppController.socket.connect();
                                n = 0;
                            }
                            catch (IOException iOException) {
                                n = 1;
                            }
                            // On failure the half-open socket is closed and nulled so the check
                            // below reports not connected.
                            if (n != 0) {
                                sppController.inputStream = null;
                                sppController.outputStream = null;
                                if (sppController.socket != null) {
                                    try {
                                        sppController.socket.close();
                                    }
                                    catch (IOException iOException) {
                                    }
                                }
                                sppController.socket = null;
                            } else {
                                try {
                                    sppController.inputStream = sppController.socket.getInputStream();
                                    sppController.outputStream = sppController.socket.getOutputStream();
                                }
                                catch (IOException iOException) {
                                    sppController.inputStream = null;
                                    sppController.outputStream = null;
                                }
                            }
                            // only an open socket counts as connected
                            n = sppController.socket != null ? 1 : 0;
                        }
                    }
                }
                // Success sets connected and reports the device type to the callback; types other
                // than 10 and 12 set connected without a callback.
                if (n == 0) return;
                this.connected = true;
                if (CardProtocol.deviceType == 10) {
                    this.callback.T(10);
                    return;
                }
                if (CardProtocol.deviceType != 12) return;
                this.callback.T(12);
                return;
            }
        }
        // Any mode other than 0 takes the BLE route.
        this.connectAndWait();
    }

    public final void closeConnection() {
        switch (this.mode) {
            case 0: {
                SppController sppController2 = (SppController) this.transport;
                // With no receiver registered there is nothing to undo, so repeated calls return
                // at once.
                if (!sppController2.writing) return;
                int n = CardLog.level;
                synchronized (CardLog.class) {}
                sppController2.context.unregisterReceiver(sppController2.receiver);
                // Closes the socket and clears both streams and ready so connect2 opens a fresh
                // socket next time.
                if (SppController.ready) {
                    try {
                        if (sppController2.socket != null) {
                            sppController2.socket.close();
                        }
                    }
                    catch (IOException iOException) {
                    }
                    sppController2.socket = null;
                    sppController2.inputStream = null;
                    sppController2.outputStream = null;
                    SppController.ready = false;
                }
                System.gc();
                // Clearing writing lets the next connect2 register the receiver again.
                sppController2.writing = false;
                return;
            }
        }
        this.releaseResources();
    }

    /**
     * Frames the string through CardProtocol.toBytes and finishFrame, then writes it without
     * waiting for a reply; does nothing while not connected.
     */
    public final void send(String string) {
        switch (this.mode) {
            case 0: {
                if (!this.connected) return;
                SppController sppController = (SppController)this.transport;
                sppController.checkLock();
                byte[] byArray = CardProtocol.toBytes(string);
                CardProtocol.finishFrame(byArray);
                int n = CardLog.level;
                synchronized (CardLog.class) {}
                sppController.sendCommand(byArray);
                return;
            }
        }
        this.writeString(string);
    }

    /**
     * Same framing as send, but returns the reply from sendAndReceive, passing n through; returns
     * null while not connected.
     */
    public final byte[] request(int n, String object) {
        switch (this.mode) {
            case 0: {
                if (!this.connected) return null;
                SppController sppController = (SppController)this.transport;
                sppController.checkLock();
                byte[] byArray = CardProtocol.toBytes(object);
                CardProtocol.finishFrame(byArray);
                int n2 = CardLog.level;
                synchronized (CardLog.class) {}
                return sppController.sendAndReceive(n, byArray);
            }
        }
        return this.sendCommand(n, object);
    }

    /**
     * Passes n, l and the buffer to SppController.receiveResponse and returns its result, or false
     * while not connected; the cast assumes mode 0.
     */
    public final boolean sendPacket(int n, long l, ResponseBuffer responseBuffer) {
        int n2 = CardLog.level;
        synchronized (CardLog.class) {}
        if (!this.connected) {
            return false;
        }
        return ((SppController)this.transport).receiveResponse(n, l, responseBuffer);
    }

    /**
     * Starts the BleController reader when connected; the cast assumes a mode other than 0.
     */
    public final void flush() {
        int n = CardLog.level;
        synchronized (CardLog.class) {}
        if (!this.connected) {
            return;
        }
        ((BleController)this.transport).startReader();
    }

    /**
     * BLE counterpart of sendPacket that also passes bl to receive; returns false while not
     * connected.
     */
    public final boolean sendPacketWithRetry(int n, long l, ResponseBuffer responseBuffer, boolean bl) {
        int n2 = CardLog.level;
        synchronized (CardLog.class) {}
        if (!this.connected) {
            return false;
        }
        return ((BleController)this.transport).receive(n, l, responseBuffer, bl);
    }

    /**
     * Registers BLE discovery once, then, unless the controller already reports a connection,
     * opens GATT to the stored device and waits for the connection before setting connected and
     * notifying both the callback and the listener.
     */
    private void connectAndWait() {
        BleController bleController = (BleController)this.transport;
        if (!bleController.receiverRegistered) {
            bleController.registerDiscovery();
        }
        if (!((BleController)this.transport).connected) {
            // The device comes from a static field on BleController; with none stored the block
            // breaks with bl false and connected stays false.
            BluetoothDevice bluetoothDevice = BleController.connectedDevice;
            boolean bl = false;
            do {
                if (bluetoothDevice == null) break;
                // An existing GATT handle is reused rather than connecting again.
                if (((BleController)this.transport).gatt == null) {
                    ((BleController)this.transport).gatt = bluetoothDevice.connectGatt(((BleController)this.transport).context, false, ((BleController)this.transport).gattCallback);
                }
                Object object = ((BleController)this.transport).notifyLock;
                // Without a notify lock no wait happens and the connection counts as done at once.
                if (object != null) {
                    synchronized (object) {
                        // wait up to 100 x 100 ms for the GATT connection
                        int n;
                        // Example: if BleController.connected turns true during the 30th wait, n
                        // is 29 and the loop breaks early; if it never does, n reaches 100 after
                        // about 10 seconds.
                        for (n = 0; n < 100; n++) {
                            boolean done;
                            try {
                                ((BleController)this.transport).notifyLock.wait(100L);
                                done = BleController.connected;
                            }
                            catch (InterruptedException interruptedException) {
                                // An interrupt is handled like a timeout by forcing n to 100.
                                n = 100;
                                break;
                            }
                            if (done) break;
                        }
                        // n is 100 only after a timeout or interrupt; breaking out of the do-while
                        // here leaves bl false, so the method returns without connecting.
                        if (n == 100) break;
                    }
                }
                bl = true;
            } while (false);
            if (!bl) return;
        }
        this.connected = true;
        // Types 19, 24 and 28 are reported to the callback; onConnected runs for every type.
        if (CardProtocol.deviceType == 19) {
            this.callback.T(19);
        } else if (CardProtocol.deviceType == 24) {
            this.callback.T(24);
        } else if (CardProtocol.deviceType == 28) {
            this.callback.T(28);
        }
        this.listener.onConnected();
    }

    /**
     * BLE counterpart of request: frames the string, sends it with transceive and returns the last
     * reply, or null while not connected.
     */
    private byte[] sendCommand(int n, String object) {
        byte[] byArray = null;
        if (!this.connected) return byArray;
        ((BleController)this.transport).checkLock();
        byte[] byArray2 = CardProtocol.toBytes(object);
        CardProtocol.finishFrame(byArray2);
        int n2 = CardLog.level;
        synchronized (CardLog.class) {}
        boolean bl = true;
        int n3 = 0;
        // resend while the reply's status byte is 4, at most three attempts
        while (bl) {
            n3++;
            CardLog.mark();
            byArray = ((BleController)this.transport).transceive(n, byArray2);
            // Example: replies whose byte 11 is 4 on tries one and two cause resends, and the
            // third reply is returned whatever its status. A null reply or one of 11 bytes or
            // fewer ends the loop at once.
            bl = byArray != null && byArray.length > 11 && byArray[11] == 4 && n3 < 3;
        }
        return byArray;
    }

    /**
     * BLE counterpart of send: frames the string and passes it to sendOnly with no reply.
     */
    private void writeString(String object) {
        if (!this.connected) {
            return;
        }
        ((BleController)this.transport).checkLock();
        byte[] byArray = CardProtocol.toBytes(object);
        CardProtocol.finishFrame(byArray);
        int n2 = CardLog.level;
        synchronized (CardLog.class) {}
        ((BleController)this.transport).sendOnly(byArray);
    }

    /**
     * Clears the running flag of the BleController reader thread, if there is one; it does not
     * wait for that thread to end.
     */
    public final void stopPolling() {
        int n = CardLog.level;
        synchronized (CardLog.class) {}
        WorkerThread readerThread = ((BleController)this.transport).readerThread;
        if (readerThread == null) return;
        readerThread.running = false;
    }

    private void releaseResources() {
        // The receiverRegistered flag shows that registerDiscovery ran, and it is reset at the end, so a second
        // call returns at once.
        if (!((BleController)this.transport).receiverRegistered) return;
        int n = CardLog.level;
        synchronized (CardLog.class) {}
        ((BleController)this.transport).context.unregisterReceiver(((BleController)this.transport).receiver);
        // When connected, the GATT handle is closed and the static device cleared, so the next
        // connectAndWait needs a newly stored device.
        if (BleController.connected) {
            if (((BleController)this.transport).gatt != null) {
                // For device type 24, markConnected runs and a 60 ms pause follows before the
                // handle is closed.
                if (CardProtocol.deviceType == 24) {
                    ((BleController)this.transport).markConnected();
                    try {
                        Thread.sleep(60L);
                    }
                    catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
                ((BleController)this.transport).gatt.close();
                ((BleController)this.transport).gatt = null;
                BleController.connected = false;
            }
            BleController.connected = false;
            BleController.connectedDevice = null;
        }
        // Also closes a GATT handle left open when the connection never completed.
        if (((BleController)this.transport).gatt != null) {
            ((BleController)this.transport).gatt.close();
            ((BleController)this.transport).gatt = null;
        }
        System.gc();
        ((BleController)this.transport).receiverRegistered = false;
    }
}
