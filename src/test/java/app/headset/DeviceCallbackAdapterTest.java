/*
 * Checks that DeviceCallbackAdapter turns the reader SDK's callbacks into ControllerListener calls
 * on a HeadsetRig, renaming codes and reordering values on the way. Each test gets a fresh rig and
 * closes it afterwards, and the assertions read the one-line event strings the rig records.
 */
package app.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.bluetooth.link.CommandCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

/** The reader SDK's callbacks, mapped by the adapter onto the audio-jack controller. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCallbackAdapterTest {
    private HeadsetRig rig;
    private DeviceCallbackAdapter adapter;

    @Before
    public void setUp() {
        rig = new HeadsetRig();
        adapter = new DeviceCallbackAdapter(rig.reader);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void atrResultKeepsAtrBeforeKsn() {
        Hashtable data = new Hashtable();
        data.put("atr", "3B6500002063CB6600");
        data.put("atrLength", "9");
        data.put("ksn", "FFFF9876543210E00001");
        adapter.handleSecureResult(true, data);
        // The ATR comes before the KSN in the listener call, and the atrLength string "9" reaches
        // it as the int 9.
        assertEquals("atr 3B6500002063CB6600 ksn FFFF9876543210E00001 9", rig.events.get(0));
    }

    @Test
    public void errorsMapOntoControllerErrors() {
        adapter.handleEmvEvent(CommandCode.MASTER_OUTPUT_VOLUME_LOW, "low");
        adapter.handleEmvEvent(CommandCode.UNSUPPORTED_EMV_CMD, "");
        // Marks the reader as plugged, state 2, with a device held, so the USB-not-found case can
        // be seen to drop it back to state 1 and clear the device.
        rig.reader.state = 2;
        CardReaderBase.device = new Object();
        adapter.handleEmvEvent(CommandCode.USB_DEVICE_NOT_FOUND, "");
        // awaitEvent idles the main looper until the USB error is recorded; the two earlier errors
        // must sit before it, in the order they were raised.
        rig.awaitEvent("error USB");
        assertEquals("error VOLUME_WARNING_NOT_ACCEPTED low", rig.events.get(0));
        assertEquals("error CMD_NOT_AVAILABLE ", rig.events.get(1));
        assertEquals(1, rig.reader.state);
        assertNull(CardReaderBase.device);
    }

    @Test
    public void sessionErrorsAndTlvStatusesAreMapped() {
        // The vendor-token session error is renamed INVALID_VENDOR_TOKEN, and its data string is
        // passed on unchanged.
        adapter.handleCardResult(app.bluetooth.link.SessionError.SessionError_InvalidVendorToken, "s1");
        Hashtable results = new Hashtable();
        results.put("9F06", app.bluetooth.link.TlvStatus.INVALID_LENGTH);
        results.put("5F2A", app.bluetooth.link.TlvStatus.SUCCESS);
        // INVALID_LENGTH maps to LENGTH_INCORRECT and SUCCESS stays SUCCESS. The rig prints the
        // map through a TreeMap, so 5F2A comes before 9F06 whatever the Hashtable's order.
        adapter.onReturnUpdateAIDResult(results);
        rig.awaitEvent("aid");
        assertEquals("session INVALID_VENDOR_TOKEN s1", rig.events.get(0));
        assertEquals("aid {5F2A=SUCCESS, 9F06=LENGTH_INCORRECT}", rig.events.get(1));
    }
}
