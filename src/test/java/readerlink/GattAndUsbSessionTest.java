package readerlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import app.bluetooth.link.CommandCodes;
import app.bluetooth.link.CommandTask;
import app.bluetooth.link.ConnectionType;
import app.bluetooth.link.FrameHandler;
import app.bluetooth.link.GattUuids;
import app.bluetooth.link.UsbDeviceChannel;
import j3.Codes;
import stubreader.StandInReader;

/** Sessions over Bluetooth LE (GattWriter chunks) and USB (HID reports out and back). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInUsbConnection.class, StandInUsbRequest.class})
public class GattAndUsbSessionTest extends ReaderLinkBase {
    /** A padding tag, so the command's frame is longer than one write or report. */
    static final String PADDING = "DF2B40" + "00".repeat(64);

    @Test
    public void gattWriterSendsFramesInChunksOf18() throws Exception {
        // A random UUID and no lock take the plain write path; the acknowledged path is tested
        // next with GattUuids.ACK_WRITE_UUID.
        List<Integer> chunks = openGatt(UUID.randomUUID(), null);
        new CommandTask(request(Codes.DEVICE_INFO) + PADDING, 0).run();
        // Four full chunks of 18 plus a 6-byte tail: 78 bytes in all.
        assertEquals(Arrays.asList(18, 18, 18, 18, 6), chunks);
        assertEquals("1.2.3", ((Hashtable) await("deviceInfo")).get("firmwareVersion"));
    }

    @Test
    public void acknowledgedGattWriteSendsEveryChunk() throws Exception {
        List<Integer> chunks = openGatt(GattUuids.ACK_WRITE_UUID, new Object());
        // The writer runs on a daemon thread joined for at most 5 s, so a writer stuck waiting for
        // an acknowledgement cannot hang the run; the chunk list then shows whether every chunk
        // was still written.
        Thread writer = new Thread(new CommandTask(request(Codes.DEVICE_INFO) + PADDING, 0));
        writer.setDaemon(true);
        writer.start();
        writer.join(5000);
        assertEquals(Arrays.asList(18, 18, 18, 18, 6), chunks);
        assertEquals("1.2.3", ((Hashtable) await("deviceInfo")).get("firmwareVersion"));
    }

    /**
     * Connects a GATT session whose write characteristic passes what is written to the stand-in
     * reader; with a lock, the session's owner is told of each write's acknowledgement and
     * notifies the lock as soon as it can. Returns the sizes written.
     */
    List<Integer> openGatt(UUID uuid, Object lock) throws Exception {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC"));
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(write);
        PipedOutputStream toReader = new PipedOutputStream();
        PipedInputStream readerInput = new PipedInputStream(toReader, 4096);
        List<Integer> chunks = new ArrayList<>();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Each callback sees one chunk, so the list records the size of every write in
                // order.
                chunks.add(c.getValue().length);
                try {
                    toReader.write(c.getValue());
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                if (lock != null) {
                    // Acknowledged at once, on another thread, before the writer gets back to it.
                    Thread ack = new Thread(() -> {
                        synchronized (lock) {
                            lock.notify();
                        }
                    });
                    ack.start();
                    try {
                        // If the lock is held elsewhere the ack thread blocks; the join gives up
                        // after 200 ms so the callback still returns, and the notify lands once
                        // the lock is free.
                        ack.join(200);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        });
        // The reader's answers go into notifications; both it and the lock are handed to connect,
        // so the controller gets the pipe the reader writes and the same lock the callback
        // notifies.
        PipedInputStream notifications = new PipedInputStream(4096);
        reader.serve(readerInput, new PipedOutputStream(notifications));
        controller.connect(ConnectionType.BLUETOOTH_4, null, gatt, write, notifications, lock, null, null, null, null, null);
        return chunks;
    }

    @Test
    public void usbChannelOpensTheHidInterfaceAndFramesGoOutAsReportsAndComeBack() throws Exception {
        UsbDeviceChannel channel = openUsb(64);
        // After opening with 64-byte reports the static bufferSize is 64; being static, it is
        // shared by every channel and by later tests.
        assertEquals(64, UsbDeviceChannel.bufferSize);

        new CommandTask(request(Codes.DEVICE_INFO) + PADDING, 0).run();
        ShadowUsbDeviceConnection usb = shadowOf(channel.connection);
        DataInputStream reports = new DataInputStream(usb.getOutgoingDataStream());
        // Each outgoing report begins with a byte 1, read off before the frame.
        assertEquals(1, reports.readByte());
        // 4 + 72 + 1 = 77 bytes; the 72 data bytes are the request plus the 67-byte padding tag,
        // so the plain request carries 5, as the card check's 4 + 5 + 1 shows.
        byte[] frame = new byte[4 + 72 + 1];
        reports.readFully(frame);
        List<byte[]> answers = reader.take(frame);
        assertEquals(72, reader.received.get(0).data.length);
        usb.writeIncomingData(StandInReader.toReport(answers.get(0), 64));

        assertEquals("1.2.3", ((Hashtable) await("deviceInfo")).get("firmwareVersion"));
        // Bytes 1 and 2 of the answer must repeat the command code, which ties the answer to the
        // request.
        assertArrayEquals(Codes.DEVICE_INFO, Arrays.copyOfRange(answers.get(0), 1, 3));
    }

    @Test
    public void usbAnswerReadInTwoPiecesIsParsedWhole() throws Exception {
        UsbDeviceChannel channel = openUsb(128);
        new CommandTask(request(CommandCodes.CHECK_CARD), 0).run();
        ShadowUsbDeviceConnection usb = shadowOf(channel.connection);
        DataInputStream reports = new DataInputStream(usb.getOutgoingDataStream());
        assertEquals(1, reports.readByte());
        byte[] frame = new byte[4 + 5 + 1];
        reports.readFully(frame);
        // The card data answer (70 bytes without its link byte) comes in two 64-byte packets: 63 + 7 bytes.
        byte[] report = StandInReader.toReport(reader.take(frame).get(0), 128);
        usb.writeIncomingData(Arrays.copyOf(report, 64));
        // Waits up to 300 × 10 ms = 3 s for the first packet to reach the command channel's
        // receive buffer, so the second write is a separate read and not merged with the first.
        for (int i = 0; i < 300 && FrameHandler.commandChannel.receiver.buffer.size() == 0; i++) {
            Thread.sleep(10);
        }
        usb.writeIncomingData(Arrays.copyOfRange(report, 64, 128));

        // maskedPAN appears only if both pieces were joined into one answer before parsing.
        assertEquals("476173XXXXXX0119", ((Hashtable) await("card:MCR")).get("maskedPAN"));
    }

    /** Attaches the stand-in reader, with reports of reportLength bytes, and opens its HID interface. */
    UsbDeviceChannel openUsb(int reportLength) {
        Context context = RuntimeEnvironment.getApplication();
        // A vendor-class interface (class 255) with no endpoints comes first, so findCommInterface
        // has to pass over it to return the HID one.
        UsbInterface vendor = new UsbInterface(0, 0, "vendor", 255, 0, 0);
        vendor.setEndpoints(new Parcelable[0]);
        UsbInterface hid = new UsbInterface(1, 0, "hid", UsbConstants.USB_CLASS_HID, 0, 0);
        // Endpoint 0x81 has the direction bit set, making it the IN endpoint, and 0x02 is OUT;
        // both are 64-byte interrupt endpoints.
        hid.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 50);
        configuration.setInterfaces(new Parcelable[]{vendor, hid});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22352, 0, 0, 0, "maker", "reader", "1.0",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        // The device is added with permission already granted, so opening it needs no permission
        // request.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);

        UsbDeviceChannel channel = new UsbDeviceChannel(context, controller);
        assertSame(hid, UsbDeviceChannel.findCommInterface(device));
        StandInUsbConnection.reportLength = reportLength;
        channel.openInterface(device, hid);
        reader.usb = true;
        return channel;
    }
}
