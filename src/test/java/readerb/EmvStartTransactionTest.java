/*
 * Runs one EMV start through TaskRunnable over a BbposUsbChannel whose UsbManager shadow returns a
 * UsbCardReader as the connection. The test checks the exact payload the reader received and the
 * status the answer left in AppState. It then repeats with no USB link to follow the failure path.
 * requestTags is cleared before the first run, and the payload check expects only the start
 * command at index 0 of listener.sent.
 */
package readerb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbManager;

import androidx.compose.foundation.text.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.TaskRunnable;
import card.usb.BbposUsbChannel;
import card.usb.ChannelHolder;
import events.DataCallback;
import stubreader.b.UsbCardReader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderUsbManagerShadow.class)
public class EmvStartTransactionTest {

    @Test
    public void startSendsApduWithUnpredictableNumberOnceAndFailsWithoutLink() {
        Context context = RuntimeEnvironment.getApplication();
        UsbCardReader reader = new UsbCardReader(0x4C);
        ReaderUsbManagerShadow.reader = reader;
        // Registered with permission granted, so connect finds the device and opens it through
        // ReaderUsbManagerShadow.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(reader.device, true);
        RecordingListener listener = new RecordingListener();
        AppState state = new AppState();
        state.listener = listener;
        ChannelHolder holder = new ChannelHolder(null);
        BbposUsbChannel channel = new BbposUsbChannel(context, new DataCallback(state), new PermissionRequest(0, holder), 0x4C);
        // Set only after the channel exists, because the channel's PermissionRequest already holds
        // this holder.
        holder.channel = channel;
        state.usb = channel;
        assertTrue(channel.connect());
        AppState.requestTags = false;

        new TaskRunnable(state, "9C0100", new byte[] {0x12, 0x34, 0x56, 0x78}, "5F2A020840", 3).run();
        // The tag 9C0100, the four bytes 12 34 56 78 and 5F2A020840 each appear once, in that
        // order, after the leading bytes 72 46 05 01.
        assertEquals("724605019C0100123456785F2A020840", CardProtocol.toHex(CardProtocol.payload(listener.sent.get(0))));
        // The reader answered: status 1 for the id, the transaction goes on.
        assertEquals(3, state.statusId);
        assertEquals(1, state.statusValue);
        assertEquals(1, state.emvState);

        // With no link and emvActive set, the run reports result code 0x502D to the listener, sets
        // emvState to 3 and clears emvActive.
        state.usb = null;
        AppState.emvActive = true;
        new TaskRunnable(state, "9C0100", new byte[] {0x12, 0x34, 0x56, 0x78}, "5F2A020840", 3).run();
        assertTrue(listener.calls.contains("emv " + 0x502D));
        assertEquals(3, state.emvState);
        assertFalse(AppState.emvActive);
    }
}
