package readerlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth.link.CommandCodes;
import app.bluetooth.link.CommandTask;
import app.bluetooth.link.ConnectionType;
import j3.Codes;

/** A session over a Bluetooth socket: commands go out through StreamWriter, answers reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class SocketSessionTest extends ReaderLinkBase {

    @Before
    public void open() throws Exception {
        openSocket();
    }

    @Test
    public void rawCommandGetsDeviceInfoWithBatteryFromVoltageTable() throws Exception {
        reader.batteryReadingHex = "0D00";
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        Hashtable info = (Hashtable) await("deviceInfo");
        assertEquals("1.2.3", info.get("firmwareVersion"));
        // The battery level and percentage are derived from the reader's voltage reading set
        // above.
        assertEquals("3.578", info.get("batteryLevel"));
        assertEquals("9", info.get("batteryPercentage"));
    }

    @Test
    public void setDateTimeSendsEachDigitPairAsAByte() throws Exception {
        // With 1 as the second argument, each pair of digits is sent as one byte: 25, 12, 14, 09,
        // 30 and 05 become 0x19, 0x0C, 0x0E, 0x09, 0x1E and 0x05.
        new CommandTask("251214093005", 1).run();
        await("onConfigResult[true]");
        assertEquals("190C0E091E05", reader.clock);

        // Ten digits, and a pair that is not two digits, are both refused with INPUT_INVALID
        // before anything is sent, so the reader still holds only the first command.
        new CommandTask("2512140930", 1).run();
        new CommandTask("25121409300x", 1).run();
        assertEquals(2, events.stream().filter(e -> e.startsWith("error:INPUT_INVALID")).count());
        assertEquals(1, reader.received.size());
    }

    @Test
    public void cardPinAndTransactionAnswersReachTheListener() throws Exception {
        new CommandTask(request(CommandCodes.CHECK_CARD), 0).run();
        Hashtable card = (Hashtable) await("card:MCR");
        assertEquals("476173XXXXXX0119", card.get("maskedPAN"));
        assertEquals("2512", card.get("expiryDate"));

        reader.pinOutcome = 6;
        new CommandTask(request(CommandCodes.START_PIN_ENTRY), 0).run();
        await("pin:INCORRECT_PIN");

        reader.transactionOutcome = 2;
        new CommandTask(request(Codes.TRANSACTION_RESULT), 0).run();
        await("transaction:DECLINED");
        // The sixth frame the reader took is the acknowledgement of the transaction result.
        assertTrue(Arrays.equals(Codes.TRANSACTION_RESULT_ACK, awaitReceived(6).code));
    }

    @Test
    public void errorTagIsAcknowledgedAndReportedInsteadOfTheResult() throws Exception {
        reader.errorTag = "01";
        new CommandTask(request(Codes.TRANSACTION_RESULT), 0).run();
        await("error:INPUT_INVALID:Error code: 01");
        j3.Command ack = awaitReceived(2);
        assertTrue(Arrays.equals(Codes.TRANSACTION_RESULT_ACK, ack.code));
        // The error still gets an acknowledgement, with control byte 0, and no transaction event
        // follows.
        assertEquals(0, ack.controlByte);
        assertFalse(events.stream().anyMatch(e -> e.startsWith("transaction:")));
    }
}
