/*
 * Turns each frame received from the reader into two results: an acknowledgment frame sent back
 * through sender, and a callback on device, usually posted to its handler. handleResponse is the
 * single entry point. It turns the body's hex into a TLV list and answers frames that carry DF822D
 * for a fixed set of codes. Otherwise it compares the command code with each known code and runs
 * the one matching branch. State that lasts across frames lives in the companion object: the APDU
 * batch arrays and index, the three key-injection keys, lastCommand, and the PAN-only,
 * pending-command and protocol flags. listState and b on the instance carry the two-page
 * entry-list fetch. Many branches send the acknowledgment first and then skip the application
 * callback when isAutoResponse is set, so the reader is still answered while the application hears
 * nothing.
 */
package j3

import bridge.ProtocolBridge
import app.bluetooth.link.CommandCodes
import app.bluetooth.link.ConnectionType
import app.bluetooth.link.ErrorCode
import app.bluetooth.link.FrameHandler
import app.bluetooth.link.MenuResult
import app.bluetooth.link.SessionError
import app.bluetooth.link.TransactionResult
import app.bluetooth.link.PinEntryResult as PinResult
import app.bluetooth.link.PinEntryResult2 as NumericEntryResult
import app.bluetooth.link.TlvStatus as TagResult
import app.bluetooth.link.VasStatus as VasResult
import events.EventPoster
import kotlin.jvm.internal.TlvObject
import kotlin.jvm.internal.n_2
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Hashtable

// Response dispatch: reads the tags of an incoming command and routes each
// known command to the matching device action.
//
// Members of the class used here but declared with the rest of the class:
//   val batteryVoltageTable: DoubleArray
//   fun sendResponse(code: ByteArray, status: Byte)
//   fun sendStatus(status: Byte)
//   fun abortPrint()
//   fun getConnectionMode(): Mode
//   fun sendNextApdu()
//   fun finishApduBatch()
class CommandHandler {
    /**
     * Every field here is shared by all CommandHandler instances, and handleResponse both reads
     * and rewrites these fields. Two handlers therefore see and change the same batch, key and
     * flag values.
     */
    companion object {
        /**
         * When KEY_SESSION_READY arrives with a one-byte zero body, this key goes out as the
         * SET_TSK payload. It is first passed through ByteUtil.encodeAs, whose result is used as
         * hex. A null result there becomes an empty payload.
         */
        var tsk: Any? = null
        /**
         * Sent as the SET_TKEK payload, the second step of the key chain, once SET_TSK_RESULT
         * reports a one-byte zero body. It is encoded the same way as tsk.
         */
        var tkek: Any? = null
        /**
         * Sent as the SET_TCMACK payload once SET_TKEK_RESULT succeeds. The chain ends when
         * SET_TCMACK_RESULT comes back, and onKeyInjectionResult then reports the overall outcome.
         */
        var tcmack: Any? = null
        /**
         * Every branch reports through this object, so it must be assigned before the first frame
         * reaches handleResponse. Reading a lateinit property before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var device: Device
        /**
         * All acknowledgments and follow-up requests go out through this sender, including the
         * APDU batch, the key chain and the pending request. Like device, it must be assigned
         * before any frame is handled.
         */
        lateinit var sender: Sender
        /**
         * The most recent request this class sent on its own initiative. RESEND_REQUEST sends it
         * again, and TEXT_REQUEST compares its code with TEXT_COMMAND. Here it is replaced only
         * when a new request goes out: the pending trigger, the entry-list next page, and each
         * key-chain step.
         */
        var lastCommand: Command? = null
        /**
         * Reset to zero each time a new request is recorded in lastCommand by the pending trigger
         * or a key-chain step. Nothing in handleResponse increments it.
         */
        var retryCount: Int = 0
        /**
         * Parallel to apduCommands. The response to apduCommands[i] is stored in apduResults under
         * the key apduIds[i], so both arrays must have the same length.
         */
        var apduIds: IntArray? = null
        var apduNames: Array<String>? = null
        var apduTags: Array<String>? = null
        /**
         * Hex APDUs of the current batch. Its size is the batch length, and sendNextApdu reads the
         * entry at apduIndex. It must therefore be non-null whenever isApduBatch is set and an
         * APDU_RESPONSE arrives.
         */
        var apduCommands: Array<String>? = null
        var apduValues: Array<String>? = null
        /**
         * Index of the APDU whose response is awaited. Each batch APDU_RESPONSE advances it by
         * one, and once it reaches apduCommands.size the batch is closed.
         */
        var apduIndex: Int = 0
        var apduCount: Int = 0
        /**
         * Collects batch responses keyed by apduIds entries. At the end, either finishApduBatch
         * posts the whole table as a success, or it is posted with callback type 3 when the final
         * response's status word is not 9000.
         */
        var apduResults: Hashtable<Any, Any>? = null
        var keyData: Any? = null
        /**
         * Read only by DISPLAY_TEXT. When this equals "010000", prompt code 9 is acknowledged but
         * the ENTER_PIN event is not raised. Any other value, including the empty default, lets
         * the event through.
         */
        var pinPromptSetting: String = ""
        var selectedIndex: Int = -1
        /**
         * Together with powerSavingState, this decides the isSupportedPowerSaving entry of a
         * DEVICE_INFO reply on a serial link. Only when both fields hold 1 is the value "true";
         * any other pair gives "false".
         */
        var powerSavingMode: Int = 0
        var powerSavingState: Int = 0
        /**
         * When set, a DEVICE_INFO reply only proves that the device answered: onDeviceHere(true)
         * is called and the collected info table is dropped. This check comes before
         * isNewProtocol, so it wins when both flags are set.
         */
        var isCheckingDevice: Boolean = false
        /**
         * When set, and isCheckingDevice is not, the DEVICE_INFO table gains isNewProtocol =
         * "true" and goes to ProtocolBridge instead of the device callback.
         */
        var isNewProtocol: Boolean = false
        var isBusy: Boolean = false
        /**
         * Set when only the card number is wanted. CARD_DATA clears it after one card result.
         * RAW_CARD_DATA and CARD_DATA_CANCEL read it but leave it set.
         */
        var isPanOnly: Boolean = false
        /**
         * Hex payload held back until a PENDING_TRIGGER frame arrives. That branch sends it as
         * PENDING_REQUEST and empties it, so each value goes out once. An empty string means
         * nothing is waiting.
         */
        var pendingCommandHex: String = ""
        /**
         * Decides how APDU_RESPONSE is handled. When set, responses are collected into apduResults
         * and the next APDU is sent; when clear, each response is posted on its own as text with
         * type 1.
         */
        var isApduBatch: Boolean = false
    }

    /**
     * 0 means an ENTRY_LIST reply is passed straight to onEntryListResult. 1 means the next reply
     * is a first page to keep while a second page is requested. 2 means the next reply is that
     * second page, to be merged. The ENTRY_LIST branch moves it from 1 to 2 and from 2 back to 0.
     */
    var listState: Int = 0
    /**
     * Holds the first page of entries while listState is 2. Entries of the second page whose id is
     * not already present, compared without case, are appended here, and the merged list is what
     * onEntryListResult receives.
     */
    var b: ArrayList<Any?>? = null

    // The battery percentage is the index of the voltage in this table.
    val batteryVoltageTable: DoubleArray
        get() = FrameHandler.tableValues

    // An answer carries its status in the control byte.
    fun sendResponse(code: ByteArray, status: Byte) {
        // The frame carries a null body, so only the code and the status byte travel. In this
        // handler the status is 0 when a frame was accepted and 12 on every path where a branch
        // rejects it.
        sender.send(Command(code, status, 0.toByte(), null))
    }

    /**
     * Same frame shape as sendResponse, but with the SEND_DATA code. It rejects a frame whose body
     * gave no TLV list, and TEXT_REQUEST uses it to send status 0 after an auto response to
     * TEXT_COMMAND.
     */
    fun sendStatus(status: Byte) {
        sender.send(Command(CommandCodes.SEND_DATA, status, 0.toByte(), null))
    }

    /**
     * Sends CANCEL with a zero status and no body. PRINT_PROGRESS calls it right after
     * acknowledging a frame whose DF8222 is non-zero.
     */
    fun abortPrint() {
        sender.send(Command(CommandCodes.CANCEL, 0.toByte(), 0.toByte(), null))
    }

    /**
     * Both Bluetooth transport types map to Mode.BLUETOOTH, and any transport not listed maps to
     * Mode.NONE. DEVICE_INFO adds isSupportedPowerSaving only when this returns Mode.SERIAL.
     */
    fun getConnectionMode(): Mode = when (FrameHandler.getTransport()) {
        ConnectionType.USB -> Mode.USB
        ConnectionType.BLUETOOTH_2, ConnectionType.BLUETOOTH_4 -> Mode.BLUETOOTH
        ConnectionType.SERIAL -> Mode.SERIAL
        ConnectionType.AUDIO -> Mode.AUDIO
        else -> Mode.NONE
    }

    // Each APDU of a batch goes out in a DF2C tag.
    fun sendNextApdu() {
        // Requires apduCommands to be non-null and apduIndex to lie inside it; otherwise this
        // throws. The length written after DF2C is the APDU's byte count, half its hex length: for
        // "0102030405" that is 5, which ByteUtil.lengthToHex encodes.
        val apdu = apduCommands!![apduIndex]
        sender.send(Command(CommandCodes.SEND_DATA, 0.toByte(), 0.toByte(), ByteUtil.hexToBytes("DF2C" + ByteUtil.lengthToHex(apdu.length / 2) + apdu)))
    }

    fun finishApduBatch() {
        // The flag is cleared before the post. Any APDU_RESPONSE that arrives afterwards is
        // therefore treated as a single reply and posted as text, not stored in apduResults.
        isApduBatch = false
        val d = device
        // Posts the whole apduResults table as a successful result with callback type 5, the same
        // type APDU_RESULT uses for one APDU. The caller can therefore read the id-to-response
        // table from the usual result path.
        d.handler.post(ResultMapCallback(d, true, apduResults, 5))
    }

    /**
     * Entry point for every received frame. When isAutoResponse is true, the frame is still
     * acknowledged and parsed, but most branches skip the application callback. Some branches call
     * device regardless, among them CHECK_CARD_RESULT, KSN_INFO, the ICC, tag and key branches.
     * Branches end by returning or by leaving the if-chain, so at most one branch runs per frame.
     */
    fun handleResponse(command: Command, isAutoResponse: Boolean) {
        // The body is converted to hex and passed to n_2.L. Every later lookup passes this list,
        // and the READ_TAG_RESULT and TLV_STRING_RESULT branches also iterate it and cast each
        // element to TlvObject.
        val tlvObjects = n_2.L(ByteUtil.bytesToHex(command.data()))
        // A null list is rejected with status 12 through sendStatus. The four key-session codes
        // are the exception: their branches read command.data() directly and never use tlvObjects.
        if (tlvObjects == null && !Arrays.equals(command.code(), Codes.KEY_SESSION_READY) && !Arrays.equals(command.code(), Codes.SET_TSK_RESULT)
            && !Arrays.equals(command.code(), Codes.SET_TKEK_RESULT) && !Arrays.equals(command.code(), Codes.SET_TCMACK_RESULT)) {
            sendStatus(12.toByte())
            return
        }
        // For each code tested below, a value for DF822D alone decides the outcome. The frame is
        // acknowledged with status 0 under its own ACK code, and the application gets
        // INPUT_INVALID with the text from ByteUtil.errorMessage. For codes not in this list,
        // DF822D does not stop processing and the normal branch runs.
        val errorValue = n_2.k("DF822D", tlvObjects).value
        if (errorValue != null) {
            // Each test below pairs one command code with its own ACK code. A code added to this
            // list can never reach its normal branch while DF822D is present. These replies do not
            // depend on isAutoResponse.
            if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_18)) {
                sendResponse(Codes.NOTIFY_EVENT_18_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_TEXT)) {
                sendResponse(Codes.DISPLAY_TEXT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.CONFIRM_RESULT)) {
                sendResponse(Codes.CONFIRM_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.READER_STATE)) {
                sendResponse(Codes.READER_STATE_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.CARD_DATA)) {
                sendResponse(Codes.CARD_DATA_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PIN_RESULT)) {
                sendResponse(Codes.PIN_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PRINT_PROGRESS)) {
                sendResponse(Codes.PRINT_PROGRESS_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PRINTER_READY)) {
                sendResponse(Codes.PRINTER_READY_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PRINT_RESULT)) {
                sendResponse(Codes.PRINT_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_23)) {
                sendResponse(Codes.NOTIFY_EVENT_23_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.ENCRYPT_DATA_RESULT)) {
                sendResponse(Codes.ENCRYPT_DATA_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.AMOUNT_INPUT)) {
                sendResponse(Codes.AMOUNT_INPUT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.BOOLEAN_EVENT)) {
                sendResponse(Codes.BOOLEAN_EVENT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.APP_LIST)) {
                sendResponse(Codes.APP_LIST_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PIN_SOURCE)) {
                sendResponse(Codes.PIN_SOURCE_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.TRANSACTION_RESULT)) {
                sendResponse(Codes.TRANSACTION_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_19)) {
                sendResponse(Codes.NOTIFY_EVENT_19_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.RAW_CARD_DATA)) {
                sendResponse(Codes.RAW_CARD_DATA_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.RAW_DATA)) {
                sendResponse(Codes.RAW_DATA_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NUMERIC_INPUT)) {
                sendResponse(Codes.NUMERIC_INPUT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.ENTRY_MODE)) {
                sendResponse(Codes.ENTRY_MODE_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PENDING_TRIGGER)) {
                sendResponse(Codes.PENDING_TRIGGER_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.TEXT_REQUEST)) {
                sendResponse(Codes.TEXT_REQUEST_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.IMAGE_RESULT)) {
                sendResponse(Codes.IMAGE_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.DF7F_RESULT)) {
                sendResponse(Codes.DF7F_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.DF7F_RESULT_ALT)) {
                sendResponse(Codes.DF7F_RESULT_ALT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.PIN_RESULT_ALT)) {
                sendResponse(Codes.PIN_RESULT_ALT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.KEY_EVENT)) {
                sendResponse(Codes.KEY_EVENT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.CONFIRM_PROMPT)) {
                sendResponse(Codes.CONFIRM_PROMPT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_3)) {
                sendResponse(Codes.NOTIFY_EVENT_3_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_4)) {
                sendResponse(Codes.NOTIFY_EVENT_4_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_1)) {
                sendResponse(Codes.NOTIFY_EVENT_1_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_6)) {
                sendResponse(Codes.NOTIFY_EVENT_6_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.STATUS_NOTIFY)) {
                sendResponse(Codes.STATUS_NOTIFY_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.MENU_SELECTION)) {
                sendResponse(Codes.MENU_SELECTION_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.VAS_RESULT)) {
                sendResponse(Codes.VAS_RESULT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_REQUEST)) {
                sendResponse(Codes.DISPLAY_REQUEST_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_PROMPT)) {
                sendResponse(Codes.DISPLAY_PROMPT_ACK, 0.toByte())
                device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorValue))
                return
            }
        }
        // DEVICE_INFO sits outside the else chain below. It reads all the optional info tags up
        // front, converts each one that is present, and hands the resulting table to exactly one
        // destination.
        if (Arrays.equals(command.code(), Codes.DEVICE_INFO)) {
            // Each lookup may give null, meaning the tag was absent. Further down, that null
            // decides whether the key goes into the table at all, not merely which value it gets.
            val productIdValue = n_2.k("D3", tlvObjects).value
            val formatIdValue = n_2.k("D4", tlvObjects).value
            val vendorIdValue = n_2.k("DF25", tlvObjects).value
            val df3aValue = n_2.k("DF3A", tlvObjects).value
            val cdValue = n_2.k("CD", tlvObjects).value
            val hardwareVersionValue = n_2.k("DF12", tlvObjects).value
            val d5Value = n_2.k("D5", tlvObjects).value
            val bootloaderVersionValue = n_2.k("D6", tlvObjects).value
            val firmwareVersionValue = n_2.k("D7", tlvObjects).value
            val uidValue = n_2.k("D8", tlvObjects).value
            val batteryRawValue = n_2.k("D9", tlvObjects).value
            val batteryLevelValue = n_2.k("DF8239", tlvObjects).value
            val chargingValue = n_2.k("DA", tlvObjects).value
            val usbValue = n_2.k("DB", tlvObjects).value
            val pinKsnValue = n_2.k("DF05", tlvObjects).value
            val emvKsnValue = n_2.k("DF06", tlvObjects).value
            val trackKsnValue = n_2.k("DF07", tlvObjects).value
            val macKsnValue = n_2.k("DF08", tlvObjects).value
            val csnValue = n_2.k("DF31", tlvObjects).value
            val coprocessorBootloaderValue = n_2.k("DF0F", tlvObjects).value
            val coprocessorValue = n_2.k("DF10", tlvObjects).value
            val df11Value = n_2.k("DF11", tlvObjects).value
            val nfcSupportValue = n_2.k("DF3F", tlvObjects).value
            val trackSupportValue = n_2.k("DF40", tlvObjects).value
            val terminalSettingValue = n_2.k("DF5E", tlvObjects).value
            val deviceSettingValue = n_2.k("DF5D", tlvObjects).value
            val serialNumberValue = n_2.k("DF826E", tlvObjects).value
            val modelNameValue = n_2.k("DF8328", tlvObjects).value
            val batteryPercentageValue = n_2.k("DF8237", tlvObjects).value
            val nfcKsnValue = n_2.k("DF8349", tlvObjects).value
            val messageKsnValue = n_2.k("DF834A", tlvObjects).value
            val bIdValue = n_2.k("DF834F", tlvObjects).value
            val publicKeyVersionValue = n_2.k("DF8363", tlvObjects).value
            val caKeyVersionValue = n_2.k("DF5F", tlvObjects).value
            val df8602Value = n_2.k("DF8602", tlvObjects).value
            val firmwareIdValue = n_2.k("DF8625", tlvObjects).value
            val bootloaderIdValue = n_2.k("DF8626", tlvObjects).value
            val mcuInfoValue = n_2.k("DF8629", tlvObjects).value

            // Conversions differ by tag. IDs, KSNs, CSN and UID stay as hex; versions go through
            // String(ByteUtil.hexToBytes(...)); serial, model and key versions through
            // ByteUtil.hexToAscii. An absent tag gives "", and that empty string is never stored,
            // because every put below is guarded by the raw value being non-null.
            val productID = productIdValue ?: ""
            // D4 is decoded from hex into text, so formatID holds readable characters rather than
            // hex digits.
            val formatID = if (formatIdValue == null) "" else String(ByteUtil.hexToBytes(formatIdValue))
            val vendorID = vendorIdValue ?: ""
            // Each track flag is one byte of DF40, in order: DF40 = "010100" gives "true", "true"
            // and "false" for tracks 1 to 3. Only the exact byte 01 counts as supported. The
            // stored value is the text of the Boolean, not a Boolean.
            val isTrack1Supported = if (trackSupportValue == null) "" else "" + (trackSupportValue.substring(0, 2) == "01")
            val isTrack2Supported = if (trackSupportValue == null) "" else "" + (trackSupportValue.substring(2, 4) == "01")
            val isTrack3Supported = if (trackSupportValue == null) "" else "" + (trackSupportValue.substring(4, 6) == "01")
            // NFC support is the first byte of DF3F alone, judged by the same exact-01 rule as the
            // track flags.
            val isNfcSupported = if (nfcSupportValue == null) "" else "" + (nfcSupportValue.substring(0, 2) == "01")
            val bootloaderVersion = if (bootloaderVersionValue == null) "" else String(ByteUtil.hexToBytes(bootloaderVersionValue))
            val firmwareVersion = if (firmwareVersionValue == null) "" else String(ByteUtil.hexToBytes(firmwareVersionValue))
            // The USB and charging flags read only the first byte of DB and DA, giving "true" for
            // 01 and "false" for any other byte.
            val isUsbConnected = if (usbValue == null) "" else "" + (usbValue.substring(0, 2) == "01")
            val isCharging = if (chargingValue == null) "" else "" + (chargingValue.substring(0, 2) == "01")
            // DF8239, when present, is decoded into text and takes priority over D9. The D9
            // formula below runs only when this text is empty.
            var batteryLevel = if (batteryLevelValue == null) "" else String(ByteUtil.hexToBytes(batteryLevelValue))
            // When DF8239 is absent, the voltage is worked out from the raw reading in D9.
            // Example: D9 = "0FA0" (4000) gives 4000 / 47 * 69 * 3 / 4.096 ≈ 4301.0, which
            // rounds to 4301, and 4301 / 1000 gives "4.301".
            if (batteryLevel == "") {
                // Battery voltage derived from the raw ADC reading
                batteryLevel = if (batteryRawValue == null) {
                    ""
                } else {
                    "" + Math.round(Integer.parseInt(batteryRawValue, 16) / 47.0 * 69.0 * 3.0 / 4.096) / 1000.0
                }
            }
            // DF12 is decoded into text here, while the CARD_DATA branch reads the same tag number
            // as a MAC descriptor and keeps it as hex.
            val hardwareVersion = if (hardwareVersionValue == null) "" else String(ByteUtil.hexToBytes(hardwareVersionValue))
            val pinKsn = pinKsnValue ?: ""
            val trackKsn = trackKsnValue ?: ""
            val emvKsn = emvKsnValue ?: ""
            val csn = csnValue ?: ""
            val uid = uidValue ?: ""
            val terminalSettingVersion = if (terminalSettingValue == null) "" else String(ByteUtil.hexToBytes(terminalSettingValue))
            val deviceSettingVersion = if (deviceSettingValue == null) "" else String(ByteUtil.hexToBytes(deviceSettingValue))
            val coprocessorVersion = if (coprocessorValue == null) "" else String(ByteUtil.hexToBytes(coprocessorValue))
            val coprocessorBootloaderVersion = if (coprocessorBootloaderValue == null) "" else String(ByteUtil.hexToBytes(coprocessorBootloaderValue))
            // NUL characters are removed after decoding. A serial padded with zero bytes therefore
            // yields only its visible characters, and the same cleaning is applied to the serial
            // attached to card data.
            val serialNumber = (if (serialNumberValue == null) "" else ByteUtil.hexToAscii(serialNumberValue)).replace("\u0000", "")
            val modelName = if (modelNameValue == null) "" else ByteUtil.hexToAscii(modelNameValue)
            // DF8237 takes priority. Only when it is absent, or decodes to an empty string, is the
            // percentage worked out from batteryLevel below.
            var batteryPercentage = if (batteryPercentageValue == null) "" else ByteUtil.hexToAscii(batteryPercentageValue)
            val macKsn = macKsnValue ?: ""
            val nfcKsn = nfcKsnValue ?: ""
            val messageKsn = messageKsnValue ?: ""
            val bootloaderId = if (bIdValue == null) "" else ByteUtil.hexToAscii(bIdValue)
            val publicKeyVersion = if (publicKeyVersionValue == null) "" else ByteUtil.hexToAscii(publicKeyVersionValue)
            val caKeyVersion = if (caKeyVersionValue == null) "" else ByteUtil.hexToAscii(caKeyVersionValue)
            // firmwareID and bootloaderID are stored only when the tag is present and the decoded
            // text is non-empty. The other keys are stored whenever their tag is present, even if
            // the value is empty.
            val firmwareID = if (firmwareIdValue == null) "" else String(ByteUtil.hexToBytes(firmwareIdValue))
            val bootloaderID = if (bootloaderIdValue == null) "" else String(ByteUtil.hexToBytes(bootloaderIdValue))
            // DF8629 is kept as raw hex, with no decoding.
            val mcuInfo = mcuInfoValue ?: ""

            // The percentage is derived only when no usable DF8237 text arrived. With no battery
            // level either, it stays "".
            if (batteryPercentage.equals("", ignoreCase = true)) {
                if (batteryLevel != "") {
                    val voltage = batteryLevel.toDouble()
                    var level = 0
                    var index = 0
                    // level trails index by one step, because each pass stores the current index
                    // and then advances it. If table[0] and table[1] are below the voltage and
                    // table[2] is not, the loop stops with index 2 and level 1. A voltage at or
                    // below table[0] leaves level 0. Only indexes 0 to 100 are compared, so the
                    // table needs 101 entries and the highest level is 100.
                    while (index < 101 && voltage > batteryVoltageTable[index]) {
                        level = index++
                    }
                    // The computed level becomes the percentage text through EventPoster.append
                    // with an empty prefix.
                    batteryPercentage = EventPoster.append("", level)
                } else {
                    batteryPercentage = ""
                }
            }

            // Despite its name, this table carries every device-info field. Keys appear only for
            // tags that were present, so a caller must test for a key before reading it.
            val batteryInfo = Hashtable<String, Any>()
            // The product ID is stored under two spellings, productID and productId, with the same
            // value. Callers can read either one.
            if (productIdValue != null) {
                batteryInfo["productID"] = productID
                batteryInfo["productId"] = productID
            }
            if (formatIdValue != null) {
                batteryInfo["formatID"] = formatID
            }
            if (vendorIdValue != null) {
                batteryInfo["vendorID"] = vendorID
            }
            // All three track keys are added together whenever DF40 is present.
            if (trackSupportValue != null) {
                batteryInfo["isSupportedTrack1"] = isTrack1Supported
                batteryInfo["isSupportedTrack2"] = isTrack2Supported
                batteryInfo["isSupportedTrack3"] = isTrack3Supported
            }
            if (nfcSupportValue != null) {
                batteryInfo["isSupportedNfc"] = isNfcSupported
            }
            // batteryPercentage is stored whenever any of the three battery tags arrived, even if
            // the derived text ended up empty.
            if (batteryRawValue != null || batteryLevelValue != null || batteryPercentageValue != null) {
                batteryInfo["batteryPercentage"] = batteryPercentage
            }
            if (bootloaderVersionValue != null) {
                batteryInfo["bootloaderVersion"] = bootloaderVersion
            }
            if (firmwareVersionValue != null) {
                batteryInfo["firmwareVersion"] = firmwareVersion
            }
            if (usbValue != null) {
                batteryInfo["isUsbConnected"] = isUsbConnected
            }
            if (chargingValue != null) {
                batteryInfo["isCharging"] = isCharging
            }
            // batteryLevel is stored when either D9 or DF8239 arrived. Its value is the DF8239
            // text or the voltage worked out from D9.
            if (batteryRawValue != null || batteryLevelValue != null) {
                batteryInfo["batteryLevel"] = batteryLevel
            }
            if (hardwareVersionValue != null) {
                batteryInfo["hardwareVersion"] = hardwareVersion
            }
            if (pinKsnValue != null) {
                batteryInfo["pinKsn"] = pinKsn
            }
            if (trackKsnValue != null) {
                batteryInfo["trackKsn"] = trackKsn
            }
            if (emvKsnValue != null) {
                batteryInfo["emvKsn"] = emvKsn
            }
            if (csnValue != null) {
                batteryInfo["csn"] = csn
            }
            if (uidValue != null) {
                batteryInfo["uid"] = uid
            }
            if (terminalSettingValue != null) {
                batteryInfo["terminalSettingVersion"] = terminalSettingVersion
            }
            if (deviceSettingValue != null) {
                batteryInfo["deviceSettingVersion"] = deviceSettingVersion
            }
            if (coprocessorValue != null) {
                batteryInfo["coprocessorVersion"] = coprocessorVersion
            }
            if (coprocessorBootloaderValue != null) {
                batteryInfo["coprocessorBootloaderVersion"] = coprocessorBootloaderVersion
            }
            if (serialNumberValue != null) {
                batteryInfo["serialNumber"] = serialNumber
            }
            if (modelNameValue != null) {
                batteryInfo["modelName"] = modelName
            }
            if (macKsnValue != null) {
                batteryInfo["macKsn"] = macKsn
            }
            if (nfcKsnValue != null) {
                batteryInfo["nfcKsn"] = nfcKsn
            }
            if (messageKsnValue != null) {
                batteryInfo["messageKsn"] = messageKsn
            }
            if (bIdValue != null) {
                batteryInfo["bID"] = bootloaderId
            }
            if (publicKeyVersionValue != null) {
                batteryInfo["publicKeyVersion"] = publicKeyVersion
            }
            if (caKeyVersionValue != null) {
                batteryInfo["caKeyVersion"] = caKeyVersion
            }
            // DF8602 is stored as received, in hex, under a key named after the tag.
            if (df8602Value != null) {
                batteryInfo["df8602"] = df8602Value
            }
            if (firmwareIdValue != null && firmwareID != "") {
                batteryInfo["firmwareID"] = firmwareID
            }
            if (bootloaderIdValue != null && bootloaderID != "") {
                batteryInfo["bootloaderID"] = bootloaderID
            }
            if (mcuInfoValue != null) {
                batteryInfo["mcuInfo"] = mcuInfo
            }
            // The power-saving key exists only on a serial link. On every other transport it is
            // absent, not "false".
            if (getConnectionMode() == Mode.SERIAL) {
                if (powerSavingMode == 1 && powerSavingState == 1) {
                    batteryInfo["isSupportedPowerSaving"] = "true"
                } else {
                    batteryInfo["isSupportedPowerSaving"] = "false"
                }
            }
            // Exactly one of three outcomes follows. A presence check wins over everything, then
            // the new-protocol path, then the normal callback with the table.
            if (isCheckingDevice) {
                device.onDeviceHere(true)
            } else if (isNewProtocol) {
                // Any Throwable from the bridge, including Errors, is turned into an UNKNOWN error
                // with an empty message, and the collected table is not delivered elsewhere.
                try {
                    batteryInfo["isNewProtocol"] = "true"
                    // getInstance is called with two nulls before sendDeviceInfo. sendDeviceInfo
                    // is then called on ProtocolBridge itself with the table that now includes
                    // isNewProtocol.
                    ProtocolBridge.getInstance(null, null)
                    ProtocolBridge.sendDeviceInfo(batteryInfo)
                } catch (e: Throwable) {
                    device.onError(ErrorCode.UNKNOWN, "")
                }
            } else {
                val d = device
                // On the normal path, cancelTimeout is called before the table is posted to the
                // device's handler with callback type 6.
                d.cancelTimeout()
                d.handler.post(MapCallback(d, batteryInfo, 6))
            }
        } else {
            // From here each command code has its own branch. A code that matches none reaches the
            // final else, which reports an unknown command unless the code is APPLY_RESULT.
            if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_18)) {
                // The ack goes out even for auto responses. Only posting event number 18 depends
                // on isAutoResponse, and the same pattern holds for the other NOTIFY_EVENT
                // branches.
                sendResponse(Codes.NOTIFY_EVENT_18_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 18, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_TEXT)) {
                try {
                    // DF0D is parsed as hex, so "0B" selects 11, INSERT_CARD. A missing or non-hex
                    // DF0D makes parseInt throw, and the catch answers with status 12.
                    val posEvent: ChipCode = when (Integer.parseInt(n_2.k("DF0D", tlvObjects).value, 16)) {
                        1 -> ChipCode.AMOUNT
                        2 -> ChipCode.AMOUNT_OK_OR_NOT
                        3 -> ChipCode.APPROVED
                        4 -> ChipCode.CALL_YOUR_BANK
                        5 -> ChipCode.CANCEL_OR_ENTER
                        6 -> ChipCode.CARD_ERROR
                        7 -> ChipCode.DECLINED
                        // Code 8 is acknowledged with status 0 but raises no event at all.
                        8 -> {
                            sendResponse(Codes.DISPLAY_TEXT_ACK, 0.toByte())
                            return
                        }
                        // Code 9 is normally ENTER_PIN. When pinPromptSetting equals "010000", it
                        // is acknowledged and dropped, like code 8.
                        9 -> {
                            if (pinPromptSetting == "010000") {
                                sendResponse(Codes.DISPLAY_TEXT_ACK, 0.toByte())
                                return
                            }
                            ChipCode.ENTER_PIN
                        }
                        10 -> ChipCode.INCORRECT_PIN
                        11 -> ChipCode.INSERT_CARD
                        12 -> ChipCode.NOT_ACCEPTED
                        13 -> ChipCode.PIN_OK
                        14 -> ChipCode.PLEASE_WAIT
                        15 -> ChipCode.PROCESSING_ERROR
                        16 -> ChipCode.REMOVE_CARD
                        17 -> ChipCode.INSERT_SWIPE_OR_TRY_ANOTHER_CARD
                        18 -> ChipCode.USE_MAG_STRIPE
                        19 -> ChipCode.TRY_AGAIN
                        20 -> ChipCode.REFER_TO_YOUR_PAYMENT_DEVICE
                        21 -> ChipCode.TRANSACTION_TERMINATED
                        22 -> ChipCode.TRY_ANOTHER_INTERFACE
                        23 -> ChipCode.ONLINE_REQUIRED
                        24 -> ChipCode.PROCESSING
                        25 -> ChipCode.WELCOME
                        26 -> ChipCode.MULTIPLE_CARDS_DETECTED
                        27 -> ChipCode.CAPK_LOADING_FAILED
                        31 -> ChipCode.LAST_PIN_TRY
                        32 -> ChipCode.INSERT_OR_TAP_CARD
                        33 -> ChipCode.SELECT_ACCOUNT
                        34 -> ChipCode.APPROVED_PLEASE_SIGN
                        35 -> ChipCode.TAP_CARD_AGAIN
                        // Several codes share one event: 16, 36 and 47 all give REMOVE_CARD; 17
                        // and 38 give INSERT_SWIPE_OR_TRY_ANOTHER_CARD; 26 and 40 give
                        // MULTIPLE_CARDS_DETECTED.
                        36 -> ChipCode.REMOVE_CARD
                        37 -> ChipCode.AUTHORISING
                        38 -> ChipCode.INSERT_SWIPE_OR_TRY_ANOTHER_CARD
                        39 -> ChipCode.INSERT_OR_SWIPE_CARD
                        40 -> ChipCode.MULTIPLE_CARDS_DETECTED
                        43 -> ChipCode.TIMEOUT
                        44 -> ChipCode.APPLICATION_EXPIRED
                        45 -> ChipCode.FINAL_CONFIRM
                        46 -> ChipCode.SHOW_THANK_YOU
                        47 -> ChipCode.REMOVE_CARD
                        48 -> ChipCode.PIN_TRY_LIMIT_EXCEEDED
                        49 -> ChipCode.NOT_ICC_CARD
                        50 -> ChipCode.CARD_INSERTED
                        51 -> ChipCode.CARD_REMOVED
                        52 -> ChipCode.NO_EMV_APPS
                        else -> {
                            // Values with no mapping, such as 28 to 30, 41 or 42, are refused with
                            // status 12 and raise no event.
                            sendResponse(Codes.DISPLAY_TEXT_ACK, 12.toByte())
                            return
                        }
                    }
                    // The ack is sent before the event is posted, so the reader is answered even
                    // when isAutoResponse suppresses the event.
                    sendResponse(Codes.DISPLAY_TEXT_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        d.handler.post(ValueCallback(13, d, posEvent))
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.DISPLAY_TEXT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.CONFIRM_RESULT)) {
                try {
                    // DF8226 is passed to onConfirmResult as its parsed integer, with no range
                    // check: "01" gives 1. A missing or non-hex value ends in the catch with
                    // status 12, and no callback is made.
                    val amountConfirmResult = Integer.parseInt(n_2.k("DF8226", tlvObjects).value, 16)
                    sendResponse(Codes.CONFIRM_RESULT_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        device.onConfirmResult(amountConfirmResult)
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.CONFIRM_RESULT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.READER_STATE)) {
                try {
                    // DF837D holds two bytes: the first is the reader state, the second the LED
                    // state. A missing tag throws at !!, and a value shorter than four hex digits
                    // throws at substring. Both end in the catch, which returns without sending
                    // any acknowledgment.
                    val ledNotification = n_2.k("DF837D", tlvObjects).value!!
                    val readerState = Integer.parseInt(ledNotification.substring(0, 2), 16)
                    val ledState = Integer.parseInt(ledNotification.substring(2, 4), 16)
                    // 0 in either byte means no report for that part. For "0301" the reader
                    // becomes READY_TO_READ and the LED SUCCESS. An unknown value in either byte
                    // returns before the ack, so such a frame is left unanswered.
                    val readerStateTemp: ReaderState? = when (readerState) {
                        0 -> null
                        1 -> ReaderState.NOT_READY
                        2 -> ReaderState.IDLE
                        3 -> ReaderState.READY_TO_READ
                        4 -> ReaderState.PROCESSING
                        5 -> ReaderState.CARD_READ_SUCCESS
                        6 -> ReaderState.PROCESSING_ERROR_OR_CARD_NOT_REMOVED
                        else -> return
                    }
                    val ledStateTemp: LedState? = when (ledState) {
                        0 -> null
                        1 -> LedState.SUCCESS
                        2 -> LedState.ALERT
                        else -> return
                    }
                    // The ack goes out only after both bytes were mapped. The two callbacks follow
                    // it, reader state first, and only for frames that are not auto responses.
                    sendResponse(Codes.READER_STATE_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        if (readerStateTemp != null) {
                            device.onReaderStateChanged(readerStateTemp)
                        }
                        if (ledStateTemp != null) {
                            device.onLedStateChanged(ledStateTemp)
                            return
                        }
                    }
                    return
                } catch (e: Exception) {
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.CHECK_CARD_RESULT)) {
                // This branch never sends an acknowledgment and does not consult isAutoResponse.
                // DF822D is checked here because CHECK_CARD_RESULT is not among the codes tested
                // at the top.
                val emvAppProceedInfo = n_2.k("DF35", tlvObjects).value
                val appSelectionInfo = n_2.k("DF0E", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (errorInfo != null) {
                    device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorInfo))
                    return
                }
                // DF35 takes priority over DF0E, so a frame carrying both is read only as a cancel
                // result. Value 0 means the cancel succeeded (isCancelled true), 1 that it did
                // not; other values report UNKNOWN.
                if (emvAppProceedInfo != null) {
                    try {
                        val isCancelled: Boolean = when (Integer.parseInt(emvAppProceedInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        device.onCancelCheckCardResult(isCancelled)
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                } else {
                    // Without DF35, DF0E is required. Its absence is reported as an UNKNOWN error
                    // with an empty message.
                    if (appSelectionInfo == null) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    try {
                        // Values 1 to 7, 9 and 10 map to entry modes. 8 and anything above 10 are
                        // reported as UNKNOWN, and the same table is used by ENTRY_MODE.
                        val appSelectionTemp: EntryMode = when (Integer.parseInt(appSelectionInfo, 16)) {
                            1 -> EntryMode.SWIPE
                            2 -> EntryMode.INSERT
                            3 -> EntryMode.SWIPE_OR_INSERT
                            4 -> EntryMode.TAP
                            5 -> EntryMode.SWIPE_OR_TAP
                            6 -> EntryMode.INSERT_OR_TAP
                            7 -> EntryMode.SWIPE_OR_INSERT_OR_TAP
                            9 -> EntryMode.MANUAL_PAN_ENTRY
                            10 -> EntryMode.QR_CODE
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        device.onWaitingForCard(appSelectionTemp)
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.CARD_DATA)) {
                // Every tag this branch might need is read up front. Which ones matter depends on
                // DF51, DF35 and DF50, in that order.
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                val dataInfo = n_2.k("DE", tlvObjects).value
                val cardResultInfo = n_2.k("DF50", tlvObjects).value
                val trackEncodingInfo = n_2.k("CD", tlvObjects).value
                val maskedPanInfo = n_2.k("C4", tlvObjects).value
                val panInfo = n_2.k("DF03", tlvObjects).value
                val cardholderNameInfo = n_2.k("5F20", tlvObjects).value
                val serviceCodeInfo = n_2.k("5F30", tlvObjects).value
                val expiryDateInfo = n_2.k("5F24", tlvObjects).value
                val encTrack1Info = n_2.k("D0", tlvObjects).value
                val encTrack2Info = n_2.k("D1", tlvObjects).value
                val encTrack3Info = n_2.k("D2", tlvObjects).value
                val firstSubsidiaryInfo = n_2.k("DF00", tlvObjects).value
                val secondSubsidiaryInfo = n_2.k("DF01", tlvObjects).value
                val randomNumberInfo = n_2.k("CA", tlvObjects).value
                val trackDataInfo = n_2.k("DF41", tlvObjects).value
                val ksnInfo = n_2.k("DF07", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                val nfcCardUidInfo = n_2.k("DF821D", tlvObjects).value
                val extraDataInfo = n_2.k("DF8315", tlvObjects).value
                val pinEntryResultInfo = n_2.k("DF51", tlvObjects).value
                val macInfo = n_2.k("DF0B", tlvObjects).value
                val plainPanInfo = n_2.k("5A", tlvObjects).value
                val track1LengthInfo = n_2.k("DF8279", tlvObjects).value
                val track2LengthInfo = n_2.k("DF827A", tlvObjects).value
                val track3LengthInfo = n_2.k("DF827B", tlvObjects).value
                val encTracksInfo = n_2.k("DF8257", tlvObjects).value
                val trackMacInfo = n_2.k("DF11", tlvObjects).value
                val cardDataMacInfo = n_2.k("DF12", tlvObjects).value
                val tlvTemplateInfo = n_2.k("E1", tlvObjects).value
                val serialNumberInfo = n_2.k("DF826E", tlvObjects).value
                val bIdInfo = n_2.k("DF834F", tlvObjects).value
                // The serial and bID are decoded here but attached only on the full card report
                // further down, and only when non-empty.
                val serialNumber = (if (serialNumberInfo == null) "" else ByteUtil.hexToAscii(serialNumberInfo)).replace("\u0000", "")
                val bootloaderId = if (bIdInfo == null) "" else ByteUtil.hexToAscii(bIdInfo)
                // 9F39 feeds posEntryMode in both the swipe table and the manual-entry table.
                val posEntryModeInfo = n_2.k("9F39", tlvObjects).value
                val encPanInfo = n_2.k("C9", tlvObjects).value
                val touchscreenPinData = n_2.k("DF8221", tlvObjects).value

                // Pin Entry Result
                if (pinEntryResultInfo != null) {
                    // A PIN result embedded in card data is reported first, with an empty table.
                    // Processing then continues to the cancel or card-result part, so one frame
                    // can produce two callbacks. Value 7 is acknowledged with status 0 and
                    // reported as INPUT_INVALID; values above 7 get status 12 and an UNKNOWN
                    // error.
                    val pinEntryResultTemp: PinResult = when (Integer.parseInt(pinEntryResultInfo, 16)) {
                        0 -> PinResult.ENTERED
                        1 -> PinResult.CANCEL
                        2 -> PinResult.TIMEOUT
                        3 -> PinResult.KEY_ERROR
                        4 -> PinResult.BYPASS
                        5 -> PinResult.WRONG_PIN_LENGTH
                        6 -> PinResult.INCORRECT_PIN
                        7 -> {
                            sendResponse(Codes.CARD_DATA_ACK, 0.toByte())
                            device.onError(ErrorCode.INPUT_INVALID, "")
                            return
                        }
                        else -> {
                            sendResponse(Codes.CARD_DATA_ACK, 12.toByte())
                            device.onError(ErrorCode.UNKNOWN, "Unknown PinEntryResult")
                            return
                        }
                    }
                    if (!isAutoResponse) {
                        device.onPinEntryResult(pinEntryResultTemp, Hashtable<String, Any>())
                    }
                }

                // A cancel answer replaces the card result. DF50 is not examined when DF35 is
                // present.
                if (cancelInfo != null) {
                    try {
                        val isCancelled: Boolean = when (Integer.parseInt(cancelInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                sendResponse(Codes.CARD_DATA_ACK, 12.toByte())
                                return
                            }
                        }
                        // Unlike the other acknowledgments in this branch, this one carries a
                        // fixed body built from the hex "DE0100" instead of an empty body. It is
                        // therefore sent directly rather than through sendResponse.
                        val data = ByteUtil.hexToBytes("DE0100")
                        val cmd = Command(Codes.CARD_DATA_ACK, 0.toByte(), 0.toByte(), data)
                        sender.send(cmd)
                        // The cancel callback uses the same meaning as CHECK_CARD_RESULT: 0 gives
                        // true, 1 gives false.
                        if (!isAutoResponse) {
                            device.onCancelCheckCardResult(isCancelled)
                        }
                    } catch (e: Exception) {
                        sendResponse(Codes.CARD_DATA_ACK, 12.toByte())
                        return
                    }
                } else {
                    // Without DF35, DF50 must be present. Otherwise the frame is refused with
                    // status 12 and no callback is made.
                    if (cardResultInfo == null) {
                        sendResponse(Codes.CARD_DATA_ACK, 12.toByte())
                        return
                    }
                    try {
                        val cardType: CardType
                        var cardData: Hashtable<String, Any>?
                        when (Integer.parseInt(cardResultInfo, 16)) {
                            // DF50 selects the card type. Types without data leave cardData null
                            // at this point. Only the swipe, tap and manual cases fill a table.
                            0 -> {
                                cardType = CardType.NO_CARD
                                cardData = null
                            }
                            1 -> {
                                cardType = CardType.INSERTED_CARD
                                cardData = null
                            }
                            // A magnetic swipe builds the richest table. It starts from the DF41
                            // parser output when present, then lets individual tags override it,
                            // then fills defaults so that every key exists.
                            2 -> {
                                cardType = CardType.MCR
                                var track: Hashtable<String, Any>?
                                val serviceCode: String?
                                if (trackDataInfo != null) {
                                    // The parser receives the raw bytes of DF41. A CRC error still
                                    // gets a status-0 ack, and the application then receives
                                    // CRC_ERROR instead of any card data.
                                    val parser = TrackDataParser(ByteUtil.hexToBytes(trackDataInfo))
                                    if (parser.hasCrcError) {
                                        sendResponse(Codes.CARD_DATA_ACK, 0.toByte())
                                        device.onError(ErrorCode.CRC_ERROR, "")
                                        return
                                    }
                                    track = parser.toTable()
                                    // For formatID "61", the masked PAN comes from DF03 decoded as
                                    // text, and the service code from the first three characters
                                    // of 5F30. Both tags are mandatory here. Without them the
                                    // frame is acknowledged with status 0 and dropped with no
                                    // callback.
                                    if ((track["formatID"] as String) == "61") {
                                        if (panInfo == null || serviceCodeInfo == null) {
                                            sendResponse(Codes.CARD_DATA_ACK, 0.toByte())
                                            return
                                        }
                                        track["maskedPAN"] = String(ByteUtil.hexToBytes(panInfo))
                                        serviceCode = serviceCodeInfo
                                        track["serviceCode"] = serviceCode.substring(0, 3)
                                    } else {
                                        serviceCode = serviceCodeInfo
                                    }
                                } else {
                                    serviceCode = serviceCodeInfo
                                    track = null
                                }
                                // From here on, track is never null: it is either the parser's
                                // table or a fresh empty one.
                                if (track == null) {
                                    track = Hashtable()
                                }
                                // formatID is read after the format-61 step and written back, so
                                // the key always exists. It holds "" when the parser gave none or
                                // did not run, and it is the value the format checks below
                                // compare.
                                val formatID = if (track.containsKey("formatID")) track["formatID"] as String else ""
                                track["formatID"] = formatID
                                // DF0B is applied first and DF11 second, so when both are present
                                // the DF11 value is kept. A MAC set by the parser survives only if
                                // neither tag arrived.
                                if (macInfo != null) {
                                    track["mac"] = macInfo
                                } else if (!track.containsKey("mac")) {
                                    track["mac"] = ""
                                }
                                if (trackMacInfo != null) {
                                    track["mac"] = trackMacInfo
                                } else if (!track.containsKey("mac")) {
                                    track["mac"] = ""
                                }
                                // The PAN keys are set in layers. C4 sets maskedPAN and 5A sets
                                // PAN. DF03 then overwrites maskedPAN for format "61", or PAN for
                                // any other format. So in format "61" with both C4 and DF03
                                // present, DF03 wins.
                                if (maskedPanInfo != null) {
                                    track["maskedPAN"] = ByteUtil.hexToAscii(maskedPanInfo)
                                } else if (!track.containsKey("maskedPAN")) {
                                    track["maskedPAN"] = ""
                                }
                                if (plainPanInfo != null) {
                                    track["PAN"] = ByteUtil.hexToAscii(plainPanInfo)
                                } else if (!track.containsKey("PAN")) {
                                    track["PAN"] = ""
                                }
                                if (panInfo != null) {
                                    if (formatID == "61") {
                                        track["maskedPAN"] = ByteUtil.hexToAscii(panInfo)
                                    } else {
                                        track["PAN"] = ByteUtil.hexToAscii(panInfo)
                                    }
                                } else if (!track.containsKey("PAN")) {
                                    track["PAN"] = ""
                                }
                                // 5F20 is decoded from hex to text, and the name is stored as the
                                // card carries it.
                                if (cardholderNameInfo != null) {
                                    track["cardholderName"] = ByteUtil.hexToAscii(cardholderNameInfo)
                                } else if (!track.containsKey("cardholderName")) {
                                    track["cardholderName"] = ""
                                }
                                // Truncation to three characters happens only when the value has
                                // four or more: "2010" becomes "201", while a three-character
                                // value is kept as it is. This runs after the format-61 step and
                                // writes the same first three characters again.
                                if (serviceCode != null) {
                                    track["serviceCode"] = if (serviceCode.length >= 4) serviceCode.substring(0, 3) else serviceCode
                                } else if (!track.containsKey("serviceCode")) {
                                    track["serviceCode"] = ""
                                }
                                // The expiry date stays in the hex form it arrived in, for example
                                // "2512". The format rule below blanks "0000".
                                if (expiryDateInfo != null) {
                                    track["expiryDate"] = expiryDateInfo
                                } else if (!track.containsKey("expiryDate")) {
                                    track["expiryDate"] = ""
                                }
                                // DF07 supplies the KSN, the same tag DEVICE_INFO reports as
                                // trackKsn.
                                if (ksnInfo != null) {
                                    track["ksn"] = ksnInfo
                                } else if (!track.containsKey("ksn")) {
                                    track["ksn"] = ""
                                }
                                if (encTrack1Info != null) {
                                    track["encTrack1"] = encTrack1Info
                                } else if (!track.containsKey("encTrack1")) {
                                    track["encTrack1"] = ""
                                }
                                if (encTrack2Info != null) {
                                    track["encTrack2"] = encTrack2Info
                                } else if (!track.containsKey("encTrack2")) {
                                    track["encTrack2"] = ""
                                }
                                if (encTrack3Info != null) {
                                    track["encTrack3"] = encTrack3Info
                                } else if (!track.containsKey("encTrack3")) {
                                    track["encTrack3"] = ""
                                }
                                // Lengths arrive as hex and are stored as decimal text: DF8279 =
                                // "4C" gives "76". Without the tag the key becomes "", unless the
                                // parser already set it.
                                if (track1LengthInfo != null) {
                                    track["track1Length"] = "" + Integer.parseInt(track1LengthInfo, 16)
                                } else if (!track.containsKey("track1Length")) {
                                    track["track1Length"] = ""
                                }
                                if (track2LengthInfo != null) {
                                    track["track2Length"] = "" + Integer.parseInt(track2LengthInfo, 16)
                                } else if (!track.containsKey("track2Length")) {
                                    track["track2Length"] = ""
                                }
                                if (track3LengthInfo != null) {
                                    track["track3Length"] = "" + Integer.parseInt(track3LengthInfo, 16)
                                } else if (!track.containsKey("track3Length")) {
                                    track["track3Length"] = ""
                                }
                                // DF8257 is kept as raw hex under encTracks, next to the per-track
                                // encTrack keys.
                                if (encTracksInfo != null) {
                                    track["encTracks"] = encTracksInfo
                                } else if (!track.containsKey("encTracks")) {
                                    track["encTracks"] = ""
                                }
                                // The subsidiary account numbers are decoded into text, and each
                                // defaults to "" when absent.
                                if (firstSubsidiaryInfo != null) {
                                    track["firstSubsidiaryAccountNumber"] = ByteUtil.hexToAscii(firstSubsidiaryInfo)
                                } else if (!track.containsKey("firstSubsidiaryAccountNumber")) {
                                    track["firstSubsidiaryAccountNumber"] = ""
                                }
                                if (secondSubsidiaryInfo != null) {
                                    track["secondSubsidiaryAccountNumber"] = ByteUtil.hexToAscii(secondSubsidiaryInfo)
                                } else if (!track.containsKey("secondSubsidiaryAccountNumber")) {
                                    track["secondSubsidiaryAccountNumber"] = ""
                                }
                                if (randomNumberInfo != null) {
                                    track["randomNumber"] = randomNumberInfo
                                } else if (!track.containsKey("randomNumber")) {
                                    track["randomNumber"] = ""
                                }
                                // DF12 here is a card-data MAC descriptor, kept as hex, unlike the
                                // DEVICE_INFO meaning of the same tag.
                                if (cardDataMacInfo != null) {
                                    track["cardDataMacAlgorithmIdAndMacDOL"] = cardDataMacInfo
                                } else if (!track.containsKey("cardDataMacAlgorithmIdAndMacDOL")) {
                                    track["cardDataMacAlgorithmIdAndMacDOL"] = ""
                                }
                                if (trackEncodingInfo != null) {
                                    val trackEncoding = ByteUtil.hexToBytes(trackEncodingInfo)[1]
                                } else {
                                    track.containsKey("trackEncoding")
                                }
                                // The keys from here to encWorkingKey are never filled from tags
                                // in this branch. They get a default only so that each one exists
                                // whether or not the parser supplied it.
                                if (!track.containsKey("partialTrack")) {
                                    track["partialTrack"] = ""
                                }
                                if (!track.containsKey("track1Status")) {
                                    track["track1Status"] = ""
                                }
                                if (!track.containsKey("track2Status")) {
                                    track["track2Status"] = ""
                                }
                                if (!track.containsKey("track3Status")) {
                                    track["track3Status"] = ""
                                }
                                if (!track.containsKey("productType")) {
                                    track["productType"] = ""
                                }
                                if (!track.containsKey("finalMessage")) {
                                    track["finalMessage"] = ""
                                }
                                if (!track.containsKey("encWorkingKey")) {
                                    track["encWorkingKey"] = ""
                                }
                                // For these five formats, zero-valued fields are blanked so that
                                // callers see "" rather than zero padding.
                                if (formatID == "46" || formatID == "55" || formatID == "60" || formatID == "64" || formatID == "65") {
                                    // A zero length marks an empty track, so its encrypted data is
                                    // blanked. The values compared are the decimal strings built
                                    // above, so a missing length tag, which gives "", does not
                                    // match "0".
                                    if ((track["track1Length"] as String) == "0") {
                                        track["encTrack1"] = ""
                                    }
                                    if ((track["track2Length"] as String) == "0") {
                                        track["encTrack2"] = ""
                                    }
                                    if ((track["track3Length"] as String) == "0") {
                                        track["encTrack3"] = ""
                                    }
                                    // Only the exact values "0000" for the expiry date and "000"
                                    // for the service code are blanked.
                                    if ((track["expiryDate"] as String) == "0000") {
                                        track["expiryDate"] = ""
                                    }
                                    if ((track["serviceCode"] as String) == "000") {
                                        track["serviceCode"] = ""
                                    }
                                    // PANLength is consulted only if the parser supplied it, and
                                    // it is parsed as decimal text. "0" clears both PAN keys, and
                                    // a non-numeric value throws into the catch, which answers
                                    // with status 12.
                                    if (track.containsKey("PANLength") && Integer.parseInt(track["PANLength"] as String) == 0) {
                                        track["PAN"] = ""
                                        track["maskedPAN"] = ""
                                    }
                                }
                                // posEntryMode is the last key set on the swipe table. It comes
                                // from 9F39 or defaults to "".
                                if (posEntryModeInfo != null) {
                                    track["posEntryMode"] = posEntryModeInfo
                                } else if (!track.containsKey("posEntryMode")) {
                                    track["posEntryMode"] = ""
                                }
                                cardData = track
                            }
                            // A tap carries only the NFC card UID, and only when DF821D is
                            // non-empty. Otherwise cardData stays null for now.
                            3 -> {
                                cardType = CardType.TAP_CARD_DETECTED
                                if (nfcCardUidInfo != null && !nfcCardUidInfo.equals("", ignoreCase = true)) {
                                    cardData = Hashtable()
                                    cardData["nfcCardUid"] = nfcCardUidInfo
                                } else {
                                    cardData = null
                                }
                            }
                            // Manual entry builds its own table instead of the track table. It has
                            // only these five keys, each defaulting to "".
                            4 -> {
                                val manualData = Hashtable<String, Any>()
                                if (maskedPanInfo != null) {
                                    // Fs become Xs and trailing Xs are cut off: C4 =
                                    // "1234FFFF5678FF" becomes "1234XXXX5678XX", then
                                    // "1234XXXX5678". Inner Xs stay as mask characters.
                                    var maskedPan = maskedPanInfo.replace("f", "X").replace("F", "X")
                                    while (maskedPan.endsWith("X")) {
                                        maskedPan = maskedPan.substring(0, maskedPan.length - 1)
                                    }
                                    manualData["maskedPAN"] = maskedPan
                                } else if (!manualData.containsKey("maskedPAN")) {
                                    manualData["maskedPAN"] = ""
                                }
                                if (encPanInfo != null) {
                                    manualData["encPAN"] = encPanInfo
                                } else if (!manualData.containsKey("encPAN")) {
                                    manualData["encPAN"] = ""
                                }
                                if (expiryDateInfo != null) {
                                    manualData["expiryDate"] = expiryDateInfo
                                } else if (!manualData.containsKey("expiryDate")) {
                                    manualData["expiryDate"] = ""
                                }
                                if (ksnInfo != null) {
                                    manualData["ksn"] = ksnInfo
                                } else if (!manualData.containsKey("ksn")) {
                                    manualData["ksn"] = ""
                                }
                                if (posEntryModeInfo != null) {
                                    manualData["posEntryMode"] = posEntryModeInfo
                                } else if (!manualData.containsKey("posEntryMode")) {
                                    manualData["posEntryMode"] = ""
                                }
                                cardType = CardType.MANUAL_PAN_ENTRY
                                cardData = manualData
                            }
                            // Values 249, 252, 254 and 255 still count as card results. They are
                            // acknowledged with status 0 and delivered through the normal card
                            // callback, with no card fields.
                            249 -> {
                                cardType = CardType.KEY_ERROR
                                cardData = null
                            }
                            250 -> {
                                // 250 is the only DF50 value turned into an error callback. The
                                // frame is acknowledged with status 0 first, then INPUT_INVALID is
                                // reported.
                                val message = ByteUtil.errorMessage(errorInfo)
                                sendResponse(Codes.CARD_DATA_ACK, 0.toByte())
                                device.onError(ErrorCode.INPUT_INVALID, message)
                                return
                            }
                            252 -> {
                                cardType = CardType.MAG_HEAD_FAIL
                                cardData = null
                            }
                            254 -> {
                                cardType = CardType.BAD_SWIPE
                                cardData = null
                            }
                            255 -> {
                                cardType = CardType.NOT_ICC
                                cardData = null
                            }
                            else -> {
                                // Any other DF50 value, such as 5, is refused with status 12 and
                                // produces no callback.
                                sendResponse(Codes.CARD_DATA_ACK, 12.toByte())
                                return
                            }
                        }
                        // Every accepted card type is acknowledged with status 0 before any
                        // callback runs.
                        sendResponse(Codes.CARD_DATA_ACK, 0.toByte())
                        // In PAN-only mode the flag is cleared even for auto responses, so it
                        // covers exactly one card result. Only a magnetic swipe yields a number:
                        // the clear PAN if non-empty, otherwise the masked one. Every other card
                        // type reports "".
                        if (isPanOnly) {
                            isPanOnly = false
                            val pan: String
                            if (cardType == CardType.MCR) {
                                val plainPan = cardData!!["PAN"] as String?
                                val maskedPan = cardData["maskedPAN"] as String?
                                pan = if (plainPan != null && plainPan != "") {
                                    plainPan
                                } else if (maskedPan != null && maskedPan != "") {
                                    maskedPan
                                } else {
                                    ""
                                }
                            } else {
                                pan = ""
                            }
                            if (!isAutoResponse) {
                                device.onCardPanDetected(cardType, pan)
                            }
                        } else if (!isAutoResponse) {
                            // These extras are added only for full, non-auto reports. DF8315 goes
                            // under "data". The entries from the E1 template's Device.parseTlv
                            // table are then copied in sorted key order, replacing any key of the
                            // same name.
                            if (extraDataInfo != null) {
                                if (cardData == null) {
                                    cardData = Hashtable()
                                }
                                cardData["data"] = "" + extraDataInfo
                            }
                            if (tlvTemplateInfo != null) {
                                val templateData = Device.parseTlv(tlvTemplateInfo)
                                if (cardData == null) {
                                    cardData = Hashtable()
                                }
                                val keys = templateData.keys.toTypedArray()
                                Arrays.sort(keys)
                                for (key in keys) {
                                    cardData[key as String] = templateData[key as String]!!
                                }
                            }
                            // Card types that carried no data still get an empty table here, so in
                            // this path the posted callback never receives null.
                            if (cardData == null) {
                                cardData = Hashtable()
                            }
                            if (serialNumber != "") {
                                cardData["serialNumber"] = serialNumber
                            }
                            if (bootloaderId != "") {
                                cardData["bID"] = bootloaderId
                            }
                            val d = device
                            // cancelTimeout is called before the card result is posted through
                            // PairCallback with type 0.
                            d.cancelTimeout()
                            d.handler.post(PairCallback(0, d, cardType, cardData))
                        }
                    } catch (e: Exception) {
                        // Any exception inside the card-result part, such as a non-hex length tag
                        // or a failed cast of a parser value, answers status 12 without a
                        // callback.
                        sendResponse(Codes.CARD_DATA_ACK, 12.toByte())
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.ENTRY_MODE)) {
                // ENTRY_MODE reports the same modes as CHECK_CARD_RESULT, but it acknowledges the
                // frame, and it respects isAutoResponse.
                val entryModeInfo = n_2.k("DF0E", tlvObjects).value
                if (entryModeInfo != null) {
                    // Inside this block a plain return leaves handleResponse entirely, while
                    // return@handled leaves only the block and falls through to the status-12 ack
                    // after it. The second form runs only if sending the rejection itself throws.
                    // A parse failure reaches the same ack through the empty catch.
                    run handled@{
                        try {
                            val entryMode: EntryMode = when (Integer.parseInt(entryModeInfo, 16)) {
                                1 -> EntryMode.SWIPE
                                2 -> EntryMode.INSERT
                                3 -> EntryMode.SWIPE_OR_INSERT
                                4 -> EntryMode.TAP
                                5 -> EntryMode.SWIPE_OR_TAP
                                6 -> EntryMode.INSERT_OR_TAP
                                7 -> EntryMode.SWIPE_OR_INSERT_OR_TAP
                                9 -> EntryMode.MANUAL_PAN_ENTRY
                                10 -> EntryMode.QR_CODE
                                else -> {
                                    try {
                                        sendResponse(Codes.ENTRY_MODE_ACK, 12.toByte())
                                        return
                                    } catch (e: Exception) {
                                        return@handled
                                    }
                                }
                            }
                            // The ack comes first, then onWaitingForCard unless this is an auto
                            // response. The return that follows skips the fallback ack.
                            sendResponse(Codes.ENTRY_MODE_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onWaitingForCard(entryMode)
                            }
                            return
                        } catch (e: Exception) {
                        }
                    }
                    sendResponse(Codes.ENTRY_MODE_ACK, 12.toByte())
                    return
                }
                // A frame without DF0E is refused with status 12.
                sendResponse(Codes.ENTRY_MODE_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.PIN_REQUEST)) {
                // PIN_REQUEST sends no acknowledgment. DF35 is examined before DE, so a frame with
                // both is read only as a cancel answer.
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                val resultInfo = n_2.k("DE", tlvObjects).value
                val pinSourceInfo = n_2.k("DF8205", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (cancelInfo != null) {
                    try {
                        val isCancelled: Boolean = when (Integer.parseInt(cancelInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        // A successful cancel (0) reports CANCEL with an empty table. Value 1
                        // produces no callback at all.
                        if (isCancelled) {
                            val pinData = Hashtable<String, Any>()
                            device.onPinEntryResult(PinResult.CANCEL, pinData)
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                } else {
                    // Without DF35, the DE result byte is required: 0 means the request was
                    // accepted, 1 that it was not.
                    if (resultInfo == null) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    try {
                        val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        // A refused request reports CMD_NOT_AVAILABLE. The message comes from
                        // DF822D when present, otherwise it is empty.
                        if (!isSuccess) {
                            if (errorInfo != null) {
                                device.onError(ErrorCode.CMD_NOT_AVAILABLE, ByteUtil.errorMessage(errorInfo))
                            } else {
                                device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                            }
                        } else if (!isAutoResponse) {
                            // Only a DF8205 present and equal to 0 selects PHONE. A missing tag or
                            // any other value selects KEYPAD.
                            val pinSource = if (pinSourceInfo != null && Integer.parseInt(pinSourceInfo, 16) == 0) PinEntrySource.PHONE else PinEntrySource.KEYPAD
                            device.onRequestPinEntry(pinSource)
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.PIN_RESULT)) {
                // PIN_RESULT and PIN_RESULT_ALT are handled the same way and differ only in the
                // ACK code they answer with.
                val pinResultInfo = n_2.k("DF51", tlvObjects).value
                val epbInfo = n_2.k("CE", tlvObjects).value
                val ksnInfo = n_2.k("DF05", tlvObjects).value
                val randomNumberInfo = n_2.k("CA", tlvObjects).value
                val encWorkingKeyInfo = n_2.k("DF5C", tlvObjects).value
                // DF51 is required. Without it the frame is refused with status 12 and no PIN
                // result is reported.
                if (pinResultInfo == null) {
                    sendResponse(Codes.PIN_RESULT_ACK, 12.toByte())
                    return
                }
                // The same exit scheme as ENTRY_MODE: return ends the method, while return@handled
                // and the empty catch lead to the status-12 ack after the block.
                run handled@{
                    try {
                        val pinResult: PinResult = when (Integer.parseInt(pinResultInfo, 16)) {
                            0 -> PinResult.ENTERED
                            1 -> PinResult.CANCEL
                            2 -> PinResult.TIMEOUT
                            3 -> PinResult.KEY_ERROR
                            4 -> PinResult.BYPASS
                            5 -> PinResult.WRONG_PIN_LENGTH
                            6 -> PinResult.INCORRECT_PIN
                            7 -> {
                                sendResponse(Codes.PIN_RESULT_ACK, 0.toByte())
                                device.onError(ErrorCode.INPUT_INVALID, "")
                                return
                            }
                            else -> {
                                try {
                                    sendResponse(Codes.PIN_RESULT_ACK, 12.toByte())
                                    return
                                } catch (e: Exception) {
                                    return@handled
                                }
                            }
                        }
                        // All four keys are always present, holding "" when their tag is absent. A
                        // TIMEOUT or CANCEL result therefore still carries a complete table.
                        val pinData = Hashtable<String, Any>()
                        pinData["epb"] = epbInfo ?: ""
                        pinData["ksn"] = ksnInfo ?: ""
                        pinData["randomNumber"] = randomNumberInfo ?: ""
                        pinData["encWorkingKey"] = encWorkingKeyInfo ?: ""
                        // The ack is sent before onPinEntryResult, so the reader is answered even
                        // when the callback is suppressed.
                        sendResponse(Codes.PIN_RESULT_ACK, 0.toByte())
                        if (!isAutoResponse) {
                            device.onPinEntryResult(pinResult, pinData)
                        }
                        return
                    } catch (e: Exception) {
                    }
                }
                sendResponse(Codes.PIN_RESULT_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.PIN_RESULT_ALT)) {
                // Mirrors PIN_RESULT tag for tag, answering with PIN_RESULT_ALT_ACK instead.
                val pinResultInfo = n_2.k("DF51", tlvObjects).value
                val epbInfo = n_2.k("CE", tlvObjects).value
                val ksnInfo = n_2.k("DF05", tlvObjects).value
                val randomNumberInfo = n_2.k("CA", tlvObjects).value
                val encWorkingKeyInfo = n_2.k("DF5C", tlvObjects).value
                if (pinResultInfo == null) {
                    sendResponse(Codes.PIN_RESULT_ALT_ACK, 12.toByte())
                    return
                }
                run handled@{
                    try {
                        val pinResult: PinResult = when (Integer.parseInt(pinResultInfo, 16)) {
                            0 -> PinResult.ENTERED
                            1 -> PinResult.CANCEL
                            2 -> PinResult.TIMEOUT
                            3 -> PinResult.KEY_ERROR
                            4 -> PinResult.BYPASS
                            5 -> PinResult.WRONG_PIN_LENGTH
                            6 -> PinResult.INCORRECT_PIN
                            7 -> {
                                sendResponse(Codes.PIN_RESULT_ALT_ACK, 0.toByte())
                                device.onError(ErrorCode.INPUT_INVALID, "")
                                return
                            }
                            else -> {
                                try {
                                    sendResponse(Codes.PIN_RESULT_ALT_ACK, 12.toByte())
                                    return
                                } catch (e: Exception) {
                                    return@handled
                                }
                            }
                        }
                        val pinData = Hashtable<String, Any>()
                        pinData["epb"] = epbInfo ?: ""
                        pinData["ksn"] = ksnInfo ?: ""
                        pinData["randomNumber"] = randomNumberInfo ?: ""
                        pinData["encWorkingKey"] = encWorkingKeyInfo ?: ""
                        sendResponse(Codes.PIN_RESULT_ALT_ACK, 0.toByte())
                        if (!isAutoResponse) {
                            device.onPinEntryResult(pinResult, pinData)
                        }
                        return
                    } catch (e: Exception) {
                    }
                }
                sendResponse(Codes.PIN_RESULT_ALT_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.ENCRYPT_DATA_STATUS)) {
                // No ack and no success callback here. DE "00" returns silently, "01" reports
                // CMD_NOT_AVAILABLE, and any other value reports UNKNOWN. A missing or non-hex DE
                // is absorbed by the empty catch, and the branch also returns silently.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val encDataInfo = n_2.k("DF1F", tlvObjects).value
                val ksnInfo = n_2.k("DF06", tlvObjects).value
                try {
                    val result = Integer.parseInt(resultInfo, 16)
                    if (result != 0) {
                        if (result != 1) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        return
                    }
                } catch (e: Exception) {
                }
                return
            } else if (Arrays.equals(command.code(), Codes.ENCRYPT_DATA_RESULT)) {
                // DE is required here: a missing one throws inside the try, and the frame is
                // answered with status 12.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val encDataInfo = n_2.k("DF1F", tlvObjects).value
                val ksnInfo = n_2.k("DF06", tlvObjects).value
                val macInfo = n_2.k("DF0B", tlvObjects).value
                val randomNumberInfo = n_2.k("CA", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            sendResponse(Codes.ENCRYPT_DATA_RESULT_ACK, 12.toByte())
                            return
                        }
                    }
                    // Payload fields are copied only on success and only for tags that are
                    // present. The error message is added in both cases whenever DF822D is
                    // present.
                    val encryptedData = Hashtable<String, Any>()
                    if (isSuccess) {
                        if (encDataInfo != null) {
                            encryptedData["encData"] = encDataInfo
                        }
                        if (ksnInfo != null) {
                            encryptedData["ksn"] = ksnInfo
                        }
                        if (macInfo != null) {
                            encryptedData["mac"] = macInfo
                        }
                        if (randomNumberInfo != null) {
                            encryptedData["randomNumber"] = randomNumberInfo
                        }
                    }
                    if (errorInfo != null) {
                        encryptedData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                    }
                    sendResponse(Codes.ENCRYPT_DATA_RESULT_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        // The success flag and table are posted with callback type 6 after the
                        // ack, and only for frames that are not auto responses.
                        d.handler.post(ResultMapCallback(d, isSuccess, encryptedData, 6))
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.ENCRYPT_DATA_RESULT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_23)) {
                sendResponse(Codes.NOTIFY_EVENT_23_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 23, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_STATUS)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.ERROR_STATUS)) {
                // No ack is sent. Only DE "01" raises an error, and its code comes from
                // ByteUtil.errorCode applied to DF822D, not from a fixed value. DE "00" or a
                // missing DE ends the branch silently.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (resultInfo != null) {
                    try {
                        val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        if (!isSuccess) {
                            val message = ByteUtil.errorMessage(errorInfo)
                            device.onError(ByteUtil.errorCode(errorInfo), message)
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.PENDING_TRIGGER)) {
                // The trigger is acknowledged first in every case.
                sendResponse(Codes.PENDING_TRIGGER_ACK, 0.toByte())
                if (pendingCommandHex != "") {
                    // retryCount restarts and lastCommand is replaced before sending, so a later
                    // RESEND_REQUEST repeats this request. The held payload is sent even for auto
                    // responses; only the fallback event 22 depends on isAutoResponse.
                    retryCount = 0
                    val cmd = Command(Codes.PENDING_REQUEST, 0.toByte(), 0.toByte(), ByteUtil.hexToBytes(pendingCommandHex))
                    lastCommand = cmd
                    pendingCommandHex = ""
                    sender.send(cmd)
                } else if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 22, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.INPUT_STATUS)) {
                // No ack. Only DE "01" is reported, as INPUT_INVALID; "00" or a missing DE
                // produces nothing.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo != null) {
                    try {
                        val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        if (!isSuccess) {
                            device.onError(ErrorCode.INPUT_INVALID, "")
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.APP_LIST)) {
                // DF3E is required, and at least one of DF27 or BF0C must be present. Otherwise
                // the frame is refused with status 12.
                val appNamesInfo = n_2.k("DF27", tlvObjects).value
                val typeInfo = n_2.k("DF3E", tlvObjects).value
                val appTemplateInfo = n_2.k("BF0C", tlvObjects).value
                if (typeInfo == null) {
                    sendResponse(Codes.APP_LIST_ACK, 12.toByte())
                    return
                }
                if (appNamesInfo == null && appTemplateInfo == null) {
                    sendResponse(Codes.APP_LIST_ACK, 12.toByte())
                    return
                }
                val isSecondType: Boolean
                try {
                    // DF3E must be 0 or 1. The resulting flag is passed to the callback as
                    // isSecondType.
                    isSecondType = when (Integer.parseInt(typeInfo, 16)) {
                        0 -> false
                        1 -> true
                        else -> {
                            sendResponse(Codes.APP_LIST_ACK, 12.toByte())
                            return
                        }
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.APP_LIST_ACK, 12.toByte())
                    return
                }
                val appList = ArrayList<String?>()
                // BF0C, when present, is used instead of DF27. The value of each element becomes
                // one name, and an element that fails the cast or the access is skipped.
                if (appTemplateInfo != null) {
                    val appTlvObjects = n_2.L(appTemplateInfo)
                    for (i in 0 until appTlvObjects.size) {
                        try {
                            appList.add((appTlvObjects[i] as TlvObject).value)
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // DF27 is a run of zero-terminated names. "41420043440000" gives the bytes 41
                    // 42 00 43 44 00 00, producing the names "AB" and "CD". The extra zero finds
                    // an empty buffer and is ignored, and a name is added only when a zero byte
                    // follows it.
                    val bytes = ByteUtil.hexToBytes(appNamesInfo)
                    val stream = ByteArrayOutputStream()
                    for (i in bytes.indices) {
                        val value = bytes[i]
                        if (value.toInt() != 0) {
                            stream.write(value.toInt())
                        } else if (stream.size() > 0) {
                            appList.add(String(stream.toByteArray()))
                            stream.reset()
                        }
                    }
                }
                // An empty name list is refused with status 12, whichever tag it came from.
                if (appList.size == 0) {
                    sendResponse(Codes.APP_LIST_ACK, 12.toByte())
                    return
                }
                sendResponse(Codes.APP_LIST_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    // The list is posted with callback type 1 together with the type flag, after
                    // the ack.
                    d.handler.post(ResultObjectCallback(1, d, isSecondType, appList))
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_APP_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.PIN_SOURCE)) {
                // Acknowledged in every case; only the callback depends on isAutoResponse.
                val pinSourceInfo = n_2.k("DF8205", tlvObjects).value
                sendResponse(Codes.PIN_SOURCE_ACK, 0.toByte())
                if (!isAutoResponse) {
                    // Here a missing DF8205 counts as PHONE and any non-zero value as KEYPAD.
                    val pinSource = if (pinSourceInfo != null && Integer.parseInt(pinSourceInfo, 16) != 0) PinEntrySource.KEYPAD else PinEntrySource.PHONE
                    device.onRequestPinEntry(pinSource)
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_PIN_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.TEXT_REQUEST)) {
                val firstTextInfo = n_2.k("DF3B", tlvObjects).value
                val secondTextInfo = n_2.k("DF3C", tlvObjects).value
                val thirdTextInfo = n_2.k("DF3D", tlvObjects).value
                // Only the first present tag among DF3B, DF3C and DF3D is used, in that order.
                // Each is posted with its own text type: 4, 6 and 0.
                if (firstTextInfo != null) {
                    sendResponse(Codes.TEXT_REQUEST_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        EventPoster.postText(d, firstTextInfo, 4, d.handler)
                    } else if (Arrays.equals(lastCommand!!.code(), Codes.TEXT_COMMAND)) {
                        sendStatus(0.toByte())
                    }
                } else if (secondTextInfo != null) {
                    sendResponse(Codes.TEXT_REQUEST_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        EventPoster.postText(d, secondTextInfo, 6, d.handler)
                    }
                } else {
                    // A frame with none of the three text tags is refused with status 12.
                    if (thirdTextInfo == null) {
                        sendResponse(Codes.TEXT_REQUEST_ACK, 12.toByte())
                        return
                    }
                    sendResponse(Codes.TEXT_REQUEST_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        EventPoster.postText(d, thirdTextInfo, 0, d.handler)
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_TEXT_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.TRANSACTION_RESULT)) {
                // DF2A is required. Without it the frame is refused with status 12 and the timeout
                // is left running.
                val resultInfo = n_2.k("DF2A", tlvObjects).value
                val cvmResultInfo = n_2.k("9F34", tlvObjects).value
                val errorCodeInfo = n_2.k("DF825D", tlvObjects).value
                if (resultInfo == null) {
                    sendResponse(Codes.TRANSACTION_RESULT_ACK, 12.toByte())
                    return
                }
                try {
                    // DF2A is hex, so "14" (20) is ICC_CARD_REMOVED and "17" (23) is CANCELED.
                    // Values 15 to 19, 21, 22 and anything above 24 are refused with status 12.
                    val transactionResult: TransactionResult = when (Integer.parseInt(resultInfo, 16)) {
                        20 -> TransactionResult.ICC_CARD_REMOVED
                        23 -> TransactionResult.CANCELED
                        24 -> TransactionResult.TIMEOUT
                        0 -> TransactionResult.APPROVED
                        1 -> TransactionResult.TERMINATED
                        2 -> TransactionResult.DECLINED
                        3 -> TransactionResult.CANCELED_OR_TIMEOUT
                        4 -> TransactionResult.CAPK_FAIL
                        5 -> TransactionResult.NOT_ICC
                        6 -> TransactionResult.CARD_BLOCKED
                        7 -> TransactionResult.DEVICE_ERROR
                        8 -> TransactionResult.CARD_NOT_SUPPORTED
                        9 -> TransactionResult.MISSING_MANDATORY_DATA
                        10 -> TransactionResult.NO_EMV_APPS
                        11 -> TransactionResult.INVALID_ICC_DATA
                        12 -> TransactionResult.CONDITION_NOT_SATISFIED
                        13 -> TransactionResult.APPLICATION_BLOCKED
                        14 -> TransactionResult.NOT_ACCEPTED
                        else -> {
                            sendResponse(Codes.TRANSACTION_RESULT_ACK, 12.toByte())
                            return
                        }
                    }
                    sendResponse(Codes.TRANSACTION_RESULT_ACK, 0.toByte())
                    // DF825D is reported as a separate UNKNOWN error before the result, whatever
                    // isAutoResponse is. "0000" or a non-hex value counts as zero and is not
                    // reported.
                    if (errorCodeInfo != null && !errorCodeInfo.equals("", ignoreCase = true)) {
                        var errorCode: Int
                        try {
                            errorCode = Integer.parseInt(errorCodeInfo, 16)
                        } catch (e: Exception) {
                            errorCode = 0
                        }
                        if (errorCode != 0) {
                            device.onError(ErrorCode.UNKNOWN, "ErrorCode: " + errorCodeInfo)
                        }
                    }
                    // cancelTimeout is called before the result is posted with callback type 9.
                    // Both steps are skipped for auto responses.
                    if (!isAutoResponse) {
                        val d = device
                        d.cancelTimeout()
                        d.handler.post(ValueCallback(9, d, transactionResult))
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.TRANSACTION_RESULT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_19)) {
                // Ack first, then event 19 only for frames that are not auto responses.
                sendResponse(Codes.NOTIFY_EVENT_19_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 19, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_TRANSACTION_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.KEY_EVENT)) {
                // The key event carries no data, so onKeyEvent is called with no arguments.
                sendResponse(Codes.KEY_EVENT_ACK, 0.toByte())
                if (!isAutoResponse) {
                    device.onKeyEvent()
                }
            } else if (Arrays.equals(command.code(), Codes.CONFIRM_PROMPT)) {
                // DE "00" means confirmed and "01" declined. A missing DE throws into the catch
                // and is answered with status 12.
                val resultInfo = n_2.k("DE", tlvObjects).value
                try {
                    val isConfirmed: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            sendResponse(Codes.CONFIRM_PROMPT_ACK, 12.toByte())
                            return
                        }
                    }
                    sendResponse(Codes.CONFIRM_PROMPT_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        device.onConfirmPromptResult(isConfirmed)
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.CONFIRM_PROMPT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.CARD_DATA_CANCEL)) {
                // No ack is sent. DF35 "00" reports a failed result through the PAN or card-data
                // callback, chosen by isPanOnly; "01" produces nothing; other values report
                // UNKNOWN.
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                if (cancelInfo != null) {
                    try {
                        val result = Integer.parseInt(cancelInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        } else if (isPanOnly) {
                            // The PAN-only flag is read here but left set.
                            device.onPanResult(false, "")
                        } else {
                            device.onCardDataResult(false, "")
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.RAW_CARD_DATA)) {
                val cardDataInfo = n_2.k("DF46", tlvObjects).value
                // The frame is acknowledged before DF46 is examined, so even an empty card-data
                // frame is answered with status 0.
                sendResponse(Codes.RAW_CARD_DATA_ACK, 0.toByte())
                if (cardDataInfo != null && cardDataInfo.length > 0) {
                    // isPanOnly is read but not cleared here, unlike in the CARD_DATA branch.
                    if (isPanOnly) {
                        try {
                            // 5A is preferred over C4. With 5A = "1234FFFF5678FF" the Fs become Xs
                            // and the trailing Xs are removed, giving "1234XXXX5678". If neither
                            // tag is present, success is still reported, with "".
                            val cardTlv = Device.parseTlv(cardDataInfo)
                            var panValue = cardTlv["5A"] as String?
                            if (panValue == null) {
                                panValue = cardTlv["C4"] as String?
                            }
                            var maskedPan = (panValue ?: "").replace("f", "X").replace("F", "X")
                            while (maskedPan.endsWith("X")) {
                                maskedPan = maskedPan.substring(0, maskedPan.length - 1)
                            }
                            if (!isAutoResponse) {
                                device.onPanResult(true, maskedPan)
                            }
                        } catch (e: Exception) {
                            if (!isAutoResponse) {
                                device.onPanResult(false, "")
                            }
                        }
                    } else if (!isAutoResponse) {
                        // The full DF46 hex is delivered unparsed as a successful card-data
                        // result.
                        device.onCardDataResult(true, cardDataInfo)
                    }
                } else if (isPanOnly) {
                    if (!isAutoResponse) {
                        device.onPanResult(false, "")
                    }
                } else if (!isAutoResponse) {
                    // Empty or missing DF46 in normal mode reports failure with null data.
                    // PAN-only mode reports "" instead.
                    device.onCardDataResult(false, null)
                }
            } else if (Arrays.equals(command.code(), Codes.RAW_DATA)) {
                // The whole body, not a single tag, is posted as hex text with type 5.
                sendResponse(Codes.RAW_DATA_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.postText(d, ByteUtil.bytesToHex(command.data()), 5, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_DATA_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.KSN_INFO)) {
                // DF05, DF06, DF07 and D8 are all required, and CSN is optional. No ack is sent
                // and isAutoResponse is not checked.
                val pinKsnInfo = n_2.k("DF05", tlvObjects).value
                val emvKsnInfo = n_2.k("DF06", tlvObjects).value
                val trackKsnInfo = n_2.k("DF07", tlvObjects).value
                val uidInfo = n_2.k("D8", tlvObjects).value
                val csnInfo = n_2.k("DF31", tlvObjects).value
                if (pinKsnInfo == null || emvKsnInfo == null || trackKsnInfo == null || uidInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                val csn = csnInfo ?: ""
                val ksnData = Hashtable<String, Any>()
                ksnData["pinKsn"] = pinKsnInfo
                ksnData["emvKsn"] = emvKsnInfo
                ksnData["trackKsn"] = trackKsnInfo
                ksnData["uid"] = uidInfo
                ksnData["csn"] = csn
                val d = device
                // The four KSN-related values and the CSN are posted as one table with callback
                // type 8.
                d.handler.post(MapCallback(d, ksnData, 8))
            } else if (Arrays.equals(command.code(), Codes.ICC_POWER_ON)) {
                // No ack. DE must be 0 or 1; a missing DE throws into the catch and reports
                // UNKNOWN.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val atrInfo = n_2.k("DF13", tlvObjects).value
                val atrLengthInfo = n_2.k("DF42", tlvObjects).value
                val ksnInfo = n_2.k("DF06", tlvObjects).value
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val atr = atrInfo ?: ""
                    val atrLength = atrLengthInfo ?: "0"
                    val ksn = ksnInfo ?: ""
                    val atrData = Hashtable<String, Any>()
                    atrData["atr"] = atr
                    // DF42 is hex: "14" gives "20", and a missing tag gives "0". The ATR itself
                    // stays hex.
                    atrData["atrLength"] = "" + Integer.parseInt(atrLength, 16)
                    atrData["ksn"] = ksn
                    val d = device
                    // The result is posted with callback type 0 even when DE says the power-on
                    // failed, so atr may be "".
                    d.handler.post(ResultMapCallback(d, isSuccess, atrData, 0))
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.ICC_POWER_OFF)) {
                // Only the DE result byte matters, posted as a Boolean with callback type 14.
                val resultInfo = n_2.k("DE", tlvObjects).value
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val d = device
                    d.handler.post(BooleanCallback(d, isSuccess, 14))
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.APDU_RESULT)) {
                // A successful result must carry DF15, or UNKNOWN is reported. A failed one posts
                // null data with the same callback type 5 as the batch result.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val apduLengthInfo = n_2.k("DF43", tlvObjects).value
                val apduInfo = n_2.k("DF15", tlvObjects).value
                val df44Info = n_2.k("DF44", tlvObjects).value
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val apduData: Hashtable<String, Any>?
                    if (isSuccess) {
                        if (apduInfo == null) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        apduData = Hashtable()
                        apduData["apdu"] = apduInfo
                        if (apduLengthInfo != null) {
                            // apduLength is stored only when DF43 arrived, as decimal text: "02"
                            // gives "2".
                            apduData["apduLength"] = "" + Integer.parseInt(apduLengthInfo, 16)
                        }
                    } else {
                        apduData = null
                    }
                    val d = device
                    d.handler.post(ResultMapCallback(d, isSuccess, apduData, 5))
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.READ_TAG_RESULT)) {
                // Three layouts are handled. DF54 alone is a single value read. A DE result byte
                // comes with E0, E1 or E3 and E4 lists. DF54 with E1 is a status-coded list.
                val statusInfo = n_2.k("DF54", tlvObjects).value
                val resultInfo = n_2.k("DE", tlvObjects).value
                val singleTagInfo = n_2.k("E0", tlvObjects).value
                val tagListInfo = n_2.k("E1", tlvObjects).value
                val tagValuesInfo = n_2.k("E3", tlvObjects).value
                val tagStatusesInfo = n_2.k("E4", tlvObjects).value
                // The first layout applies only when none of the list tags is present.
                if (statusInfo != null && tagListInfo == null && tagValuesInfo == null && tagStatusesInfo == null) {
                    try {
                        // Status 4 has no mapping in the read table and is reported as UNKNOWN.
                        // The write table maps 3 and 4 differently.
                        val tagResult: TagResult = when (Integer.parseInt(statusInfo, 16)) {
                            0 -> TagResult.SUCCESS
                            1 -> TagResult.TAG_NOT_FOUND
                            2 -> TagResult.INVALID_LENGTH
                            3 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                            5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                            6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        var tagValue: String
                        // On success, the value is the first non-DF54 element, unless a later
                        // non-nested element follows, which then replaces it. For elements DF54,
                        // AA = "01" and BB = "02", the result is "02". An empty result is reported
                        // as UNKNOWN.
                        if (tagResult == TagResult.SUCCESS) {
                            tagValue = ""
                            for (i in 0 until tlvObjects.size) {
                                val tlv = tlvObjects[i] as TlvObject
                                if (!tlv.tag.equals("DF54", ignoreCase = true)) {
                                    if (tagValue == "") {
                                        tagValue = tlv.value
                                    } else if (!tlv.isNested) {
                                        tagValue = tlv.value
                                    }
                                }
                            }
                            if (tagValue == "") {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        } else {
                            tagValue = ""
                        }
                        val d = device
                        // The status and value are posted through the handler together with the
                        // number 25.
                        d.handler.post(androidx.browser.browseractions.a_2(25, d, tagResult, tagValue))
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                } else if (resultInfo != null) {
                    // E0 carries a single tag. Its entries come from n_2.n, and both DE outcomes
                    // below work on that table.
                    if (singleTagInfo != null) {
                        val tagTable = n_2.n(singleTagInfo)
                        try {
                            val result = Integer.parseInt(resultInfo, 16)
                            // DE "01" means the E0 values are per-tag status codes, while DE "00"
                            // means they are the tag data. Any other DE value reports UNKNOWN.
                            if (result != 0) {
                                if (result != 1) {
                                    device.onError(ErrorCode.UNKNOWN, "")
                                    return
                                }
                                // Keys are sorted and only the first is used, so any further
                                // entries in E0 are ignored.
                                val keys = tagTable.keys.toTypedArray()
                                Arrays.sort(keys)
                                if (keys.size > 0) {
                                    val key = keys[0]
                                    try {
                                        val tagResult: TagResult = when (Integer.parseInt(tagTable[key] as String, 16)) {
                                            0 -> TagResult.SUCCESS
                                            1 -> TagResult.TAG_NOT_FOUND
                                            2 -> TagResult.INVALID_LENGTH
                                            3 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                                            5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                                            6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                                            else -> {
                                                device.onError(ErrorCode.UNKNOWN, "")
                                                return
                                            }
                                        }
                                        // device.settingMode decides the callback. Mode 2 with
                                        // DF8238 goes to the GPRS result, mode 3 with one of the
                                        // four Wi-Fi tags goes to the Wi-Fi result, and anything
                                        // else goes to onReadTagResult. The status paths post with
                                        // a false flag.
                                        if (device.settingMode == 2 && key == "DF8238") {
                                            val gprsResult = Hashtable<String, Any>()
                                            gprsResult["gprs"] = tagResult
                                            val d = device
                                            d.handler.post(ResultMapCallback(d, false, gprsResult, 1))
                                        } else if (device.settingMode == 3 && (key == "DF8209" || key == "DF820A" || key == "DF8214" || key == "DF8212")) {
                                            val wifiResult = Hashtable<String, Any>()
                                            if (key == "DF8209") {
                                                wifiResult["ssid"] = tagResult
                                            } else if (key == "DF820A") {
                                                wifiResult["password"] = tagResult
                                            } else if (key == "DF8214") {
                                                wifiResult["url"] = tagResult
                                            } else if (key == "DF8212") {
                                                wifiResult["portNumber"] = tagResult
                                            }
                                            val d = device
                                            d.handler.post(ResultMapCallback(d, false, wifiResult, 2))
                                        } else {
                                            val tagResults = Hashtable<String, Any>()
                                            tagResults[key as String] = tagResult
                                            device.onReadTagResult(tagResults)
                                        }
                                    } catch (e: Exception) {
                                        device.onError(ErrorCode.UNKNOWN, "")
                                        return
                                    }
                                }
                            } else {
                                val keys = tagTable.keys.toTypedArray()
                                Arrays.sort(keys)
                                if (keys.size > 0) {
                                    val key = keys[0]
                                    if (device.settingMode == 2 && key == "DF8238") {
                                        val gprsData = Hashtable<String, Any>()
                                        val raw = tagTable[key] as String
                                        // Length-prefixed operator, APN, user name and password fields
                                        val operatorEnd = (Integer.parseInt(raw.substring(0, 2), 16) - 1) * 2 + 4
                                        // Worked through for raw = "0300414202434401450146": the
                                        // first byte 03 gives operatorEnd = (3 - 1) * 2 + 4 = 8,
                                        // so the operator is digits 4 to 7, "4142", which is "AB",
                                        // and the byte after the first is skipped. The APN length
                                        // 02 at digit 8 gives "4344" ("CD"), then length 01 gives
                                        // username "45" ("E"), then length 01 gives password "46"
                                        // ("F").
                                        val operatorHex = raw.substring(4, operatorEnd)
                                        val apnStart = operatorEnd + 2
                                        val apnEnd = Integer.parseInt(raw.substring(operatorEnd, apnStart), 16) * 2 + apnStart
                                        val apnHex = raw.substring(apnStart, apnEnd)
                                        val usernameStart = apnEnd + 2
                                        val usernameEnd = Integer.parseInt(raw.substring(apnEnd, usernameStart), 16) * 2 + usernameStart
                                        val usernameHex = raw.substring(usernameStart, usernameEnd)
                                        val passwordStart = usernameEnd + 2
                                        val passwordHex = raw.substring(passwordStart,
                                            Integer.parseInt(raw.substring(usernameEnd, passwordStart), 16) * 2 + passwordStart)
                                        gprsData["operator"] = ByteUtil.hexToAscii(operatorHex)
                                        gprsData["apn"] = ByteUtil.hexToAscii(apnHex)
                                        gprsData["username"] = ByteUtil.hexToAscii(usernameHex)
                                        gprsData["password"] = ByteUtil.hexToAscii(passwordHex)
                                        val d = device
                                        d.handler.post(ResultMapCallback(d, true, gprsData, 1))
                                    } else if (device.settingMode == 3 && (key == "DF8209" || key == "DF820A" || key == "DF8214" || key == "DF8212")) {
                                        val wifiData = Hashtable<String, Any>()
                                        if (key == "DF8209") {
                                            // Each Wi-Fi field is decoded from hex to text, except
                                            // the port, which is converted to a decimal number
                                            // below.
                                            val ssid = tagTable["DF8209"] as String?
                                            wifiData["ssid"] = if (ssid == null) "" else ByteUtil.hexToAscii(ssid)
                                        } else if (key == "DF8214") {
                                            val url = tagTable["DF8214"] as String?
                                            wifiData["url"] = if (url == null) "" else ByteUtil.hexToAscii(url)
                                        } else if (key == "DF8212") {
                                            // DF8212 = "901F0000" is reordered to "00001F90",
                                            // which is 8080. The value must have at least eight
                                            // hex digits, or substring throws into the catch.
                                            val port = tagTable["DF8212"] as String?
                                            // Port number is stored little-endian
                                            wifiData["portNumber"] = if (port == null) "" else Integer.toString(Integer.parseInt(port.substring(6, 8)
                                                + port.substring(4, 6) + port.substring(2, 4) + port.substring(0, 2), 16))
                                        } else if (key == "DF820A") {
                                            val password = tagTable["DF820A"] as String?
                                            wifiData["password"] = if (password == null) "" else ByteUtil.hexToAscii(password)
                                        }
                                        val d = device
                                        d.handler.post(ResultMapCallback(d, true, wifiData, 2))
                                    } else {
                                        // Any other tag is returned with its raw hex value under
                                        // its own tag key.
                                        val tagValues = Hashtable<String, Any>()
                                        tagValues[key as String] = tagTable[key] as String
                                        device.onReadTagResult(tagValues)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    } else {
                        // The list forms are used when E3 or E4 is missing, or when the setting
                        // mode is 3. Otherwise the paired value and status lists further down are
                        // used.
                        if (tagValuesInfo == null || tagStatusesInfo == null || device.settingMode == 3) {
                            if (tagListInfo != null) {
                                // Only setting modes 1 and 3 accept an E1 list here. Any other
                                // mode, or a missing E1, ends in the UNKNOWN error after this
                                // block.
                                val settingMode = device.settingMode
                                if (settingMode == 3 || settingMode == 1) {
                                    val tagTable = n_2.n(tagListInfo)
                                    try {
                                        val result = Integer.parseInt(resultInfo, 16)
                                        val wifiData = Hashtable<String, Any>()
                                        val tagData = Hashtable<String, Any>()
                                        if (result != 0) {
                                            if (result != 1) {
                                                device.onError(ErrorCode.UNKNOWN, "")
                                                return
                                            }
                                            // With DE "01", every entry is a status code, mapped
                                            // one by one in sorted key order. A single unmapped
                                            // code aborts the whole reply with UNKNOWN.
                                            val keys = tagTable.keys.toTypedArray()
                                            Arrays.sort(keys)
                                            for (key in keys) {
                                                try {
                                                    val tagResult: TagResult = when (Integer.parseInt(tagTable[key] as String, 16)) {
                                                        0 -> TagResult.SUCCESS
                                                        1 -> TagResult.TAG_NOT_FOUND
                                                        2 -> TagResult.INVALID_LENGTH
                                                        3 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                                                        5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                                                        6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                                                        else -> {
                                                            device.onError(ErrorCode.UNKNOWN, "")
                                                            return
                                                        }
                                                    }
                                                    if (device.settingMode == 3 && (key == "DF8209" || key == "DF820A" || key == "DF8214" || key == "DF8212")) {
                                                        if (key == "DF8209") {
                                                            wifiData["ssid"] = tagResult
                                                        } else if (key == "DF8214") {
                                                            wifiData["url"] = tagResult
                                                        } else if (key == "DF8212") {
                                                            wifiData["portNumber"] = tagResult
                                                        } else if (key == "DF820A") {
                                                            wifiData["password"] = tagResult
                                                        }
                                                    } else {
                                                        tagData[key as String] = tagResult
                                                    }
                                                } catch (e: Exception) {
                                                    device.onError(ErrorCode.UNKNOWN, "")
                                                    return
                                                }
                                            }
                                            // In mode 3 only the Wi-Fi table is posted, with a
                                            // false flag. Otherwise the status table goes to
                                            // onReadTagResult.
                                            val d = device
                                            if (d.settingMode == 3) {
                                                d.handler.post(ResultMapCallback(d, false, wifiData, 2))
                                                return
                                            }
                                            d.onReadTagResult(tagData)
                                            return
                                        }
                                        // With DE "00", entries are data. In mode 3 the Wi-Fi tags
                                        // are decoded as in the single-tag case, and every other
                                        // tag is copied raw into tagData.
                                        val keys = tagTable.keys.toTypedArray()
                                        Arrays.sort(keys)
                                        for (key in keys) {
                                            if (device.settingMode == 3 && (key == "DF8209" || key == "DF820A" || key == "DF8214" || key == "DF8212")) {
                                                if (key == "DF8209") {
                                                    val ssid = tagTable["DF8209"] as String?
                                                    wifiData["ssid"] = if (ssid == null) "" else ByteUtil.hexToAscii(ssid)
                                                }
                                                if (key == "DF8214") {
                                                    val url = tagTable["DF8214"] as String?
                                                    wifiData["url"] = if (url == null) "" else ByteUtil.hexToAscii(url)
                                                }
                                                if (key == "DF8212") {
                                                    // The port uses the same little-endian reordering,
                                                    // so "901F0000" gives "8080".
                                                    val port = tagTable["DF8212"] as String?
                                                    val portNumber: String
                                                    if (port == null) {
                                                        portNumber = ""
                                                    } else {
                                                        // Port number is stored little-endian
                                                        portNumber = Integer.toString(Integer.parseInt(port.substring(6, 8)
                                                            + port.substring(4, 6) + port.substring(2, 4) + port.substring(0, 2), 16))
                                                    }
                                                    wifiData["portNumber"] = portNumber
                                                }
                                                if (key == "DF820A") {
                                                    val password = tagTable["DF820A"] as String?
                                                    wifiData["password"] = if (password == null) "" else ByteUtil.hexToAscii(password)
                                                }
                                            } else {
                                                tagData[key as String] = tagTable[key]!!
                                            }
                                        }
                                        val d = device
                                        if (d.settingMode == 3) {
                                            // The decoded Wi-Fi settings are posted with a true
                                            // flag and callback type 2. In other modes the data
                                            // table goes to onReadTagResult.
                                            d.handler.post(ResultMapCallback(d, true, wifiData, 2))
                                            return
                                        }
                                        d.onReadTagResult(tagData)
                                        return
                                    } catch (e: Exception) {
                                        device.onError(ErrorCode.UNKNOWN, "")
                                        return
                                    }
                                }
                            }
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        // E3 holds the tag values and E4 the per-tag statuses. Both end up in one
                        // table, values first.
                        val valueTable = n_2.n(tagValuesInfo)
                        val statusTable = n_2.n(tagStatusesInfo)
                        val tagData = Hashtable<String, Any>()
                        val valueKeys = valueTable.keys.toTypedArray()
                        Arrays.sort(valueKeys)
                        for (key in valueKeys) {
                            try {
                                // In mode 4, keys are converted to names through ByteUtil.tagName,
                                // and the result goes to onReadTagResultByName. In other modes the
                                // raw tag is the key.
                                if (device.settingMode == 4) {
                                    tagData[ByteUtil.tagName(key as String)] = valueTable[key] as String
                                } else {
                                    tagData[key as String] = valueTable[key] as String
                                }
                            } catch (e: Exception) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        // Statuses are written after values, so for a tag listed in both E3 and E4
                        // the TagResult replaces its value.
                        val statusKeys = statusTable.keys.toTypedArray()
                        Arrays.sort(statusKeys)
                        for (key in statusKeys) {
                            try {
                                val tagResult: TagResult = when (Integer.parseInt(statusTable[key] as String, 16)) {
                                    0 -> TagResult.SUCCESS
                                    1 -> TagResult.TAG_NOT_FOUND
                                    2 -> TagResult.INVALID_LENGTH
                                    3 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                                    5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                                    6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                                    else -> {
                                        device.onError(ErrorCode.UNKNOWN, "")
                                        return
                                    }
                                }
                                if (device.settingMode == 4) {
                                    tagData[ByteUtil.tagName(key as String)] = tagResult
                                } else {
                                    tagData[key as String] = tagResult
                                }
                            } catch (e: Exception) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        val d = device
                        if (d.settingMode == 4) {
                            d.onReadTagResultByName(tagData)
                        } else {
                            d.onReadTagResult(tagData)
                        }
                    }
                } else {
                    // Without DE, both DF54 and E1 are required. DF54 alone was already handled by
                    // the first layout.
                    if (statusInfo == null || tagListInfo == null) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    val tagTable = n_2.n(tagListInfo)
                    try {
                        val status = Integer.parseInt(statusInfo, 16)
                        val tagData = Hashtable<String, Any>()
                        if (status != 0) {
                            // A non-zero DF54 means the E1 entries are per-tag status codes. A
                            // DF54 of 4, or above 6, is reported as UNKNOWN.
                            if (status != 1 && status != 2 && status != 3 && status != 5 && status != 6) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            val keys = tagTable.keys.toTypedArray()
                            Arrays.sort(keys)
                            for (key in keys) {
                                try {
                                    val tagResult: TagResult = when (Integer.parseInt(tagTable[key] as String, 16)) {
                                        0 -> TagResult.SUCCESS
                                        1 -> TagResult.TAG_NOT_FOUND
                                        2 -> TagResult.INVALID_LENGTH
                                        3 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                                        5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                                        6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                                        else -> {
                                            device.onError(ErrorCode.UNKNOWN, "")
                                            return
                                        }
                                    }
                                    tagData[key as String] = tagResult
                                } catch (e: Exception) {
                                    device.onError(ErrorCode.UNKNOWN, "")
                                    return
                                }
                            }
                            device.onReadTagResult(tagData)
                        } else {
                            // DF54 "00" means the E1 entries are data. They are copied raw in
                            // sorted key order.
                            val keys = tagTable.keys.toTypedArray()
                            Arrays.sort(keys)
                            for (key in keys) {
                                tagData[key as String] = tagTable[key]!!
                            }
                            device.onReadTagResult(tagData)
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.WRITE_TAG_RESULT)) {
                // DF55 alone gives one overall write status. Otherwise DE plus E0 or E1 carries
                // per-tag statuses.
                val statusInfo = n_2.k("DF55", tlvObjects).value
                val resultInfo = n_2.k("DE", tlvObjects).value
                val singleTagInfo = n_2.k("E0", tlvObjects).value
                val tagListInfo = n_2.k("E1", tlvObjects).value
                if (statusInfo != null) {
                    try {
                        // The write table differs from the read table: 3 is INVALID_TLV_FORMAT and
                        // 4 is BOOTLOADER_NOT_SUPPORTED, and 7 and 8 exist only here.
                        val tagResult: TagResult = when (Integer.parseInt(statusInfo, 16)) {
                            0 -> TagResult.SUCCESS
                            1 -> TagResult.TAG_NOT_FOUND
                            2 -> TagResult.INVALID_LENGTH
                            3 -> TagResult.INVALID_TLV_FORMAT
                            4 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                            5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                            6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                            7 -> TagResult.TAG_NOT_WRITTEN_CORRECTLY
                            8 -> TagResult.INVALID_VALUE
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        device.onWriteTagResult(tagResult)
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                } else {
                    if (resultInfo == null) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    if (singleTagInfo != null) {
                        // The write branch builds its tag table with Device.parseTlv, and as in
                        // the read branch only the first sorted key is used.
                        val tagTable = Device.parseTlv(singleTagInfo)
                        try {
                            val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                                0 -> true
                                1 -> false
                                else -> {
                                    device.onError(ErrorCode.UNKNOWN, "")
                                    return
                                }
                            }
                            val writeResult = Hashtable<String, Any>()
                            val keys = tagTable.keys.toTypedArray()
                            Arrays.sort(keys)
                            if (keys.size > 0) {
                                val key = keys[0]
                                val tagResult: TagResult = when (Integer.parseInt(tagTable[key] as String, 16)) {
                                    0 -> TagResult.SUCCESS
                                    1 -> TagResult.TAG_NOT_FOUND
                                    2 -> TagResult.INVALID_LENGTH
                                    3 -> TagResult.INVALID_TLV_FORMAT
                                    4 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                                    5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                                    6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                                    7 -> TagResult.TAG_NOT_WRITTEN_CORRECTLY
                                    8 -> TagResult.INVALID_VALUE
                                    else -> {
                                        device.onError(ErrorCode.UNKNOWN, "")
                                        return
                                    }
                                }
                                // Mode 2 with DF8238 goes straight to onWriteGprsResult. Mode 3
                                // with a Wi-Fi tag is posted with callback type 4. Anything else
                                // reports only the TagResult.
                                if (device.settingMode == 2 && key == "DF8238") {
                                    writeResult["gprs"] = tagResult
                                    device.onWriteGprsResult(isSuccess, writeResult)
                                } else if (device.settingMode == 3 && (key == "DF8209" || key == "DF820A" || key == "DF8214" || key == "DF8212")) {
                                    if (key == "DF8209") {
                                        writeResult["ssid"] = tagResult
                                    } else if (key == "DF820A") {
                                        writeResult["password"] = tagResult
                                    } else if (key == "DF8214") {
                                        writeResult["url"] = tagResult
                                    } else if (key == "DF8212") {
                                        writeResult["portNumber"] = tagResult
                                    }
                                    val d = device
                                    d.handler.post(ResultMapCallback(d, isSuccess, writeResult, 4))
                                } else {
                                    device.onWriteTagResult(tagResult)
                                }
                            }
                        } catch (e: Exception) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    } else {
                        if (tagListInfo == null) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        // For E1, every entry is mapped. DE gives the overall success flag passed
                        // along with the per-tag table.
                        val tagTable = Device.parseTlv(tagListInfo)
                        try {
                            val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                                0 -> true
                                1 -> false
                                else -> {
                                    device.onError(ErrorCode.UNKNOWN, "")
                                    return
                                }
                            }
                            val writeResult = Hashtable<String, Any>()
                            val keys = tagTable.keys.toTypedArray()
                            Arrays.sort(keys)
                            // An exception for one key is absorbed and that key is left out. An
                            // unmapped status still ends the whole branch with UNKNOWN.
                            for (key in keys) {
                                try {
                                    val tagResult: TagResult = when (Integer.parseInt(tagTable[key] as String, 16)) {
                                        0 -> TagResult.SUCCESS
                                        1 -> TagResult.TAG_NOT_FOUND
                                        2 -> TagResult.INVALID_LENGTH
                                        3 -> TagResult.INVALID_TLV_FORMAT
                                        4 -> TagResult.BOOTLOADER_NOT_SUPPORTED
                                        5 -> TagResult.TAG_NOT_ALLOWED_TO_ACCESS
                                        6 -> TagResult.USER_DEFINED_DATA_NOT_ENALBLED
                                        7 -> TagResult.TAG_NOT_WRITTEN_CORRECTLY
                                        8 -> TagResult.INVALID_VALUE
                                        else -> {
                                            device.onError(ErrorCode.UNKNOWN, "")
                                            return
                                        }
                                    }
                                    // In mode 3 the test is whether the table contains any Wi-Fi
                                    // tag at all, not whether the current key is one.
                                    if (device.settingMode == 3 && (tagTable.containsKey("DF8209") || tagTable.containsKey("DF8214")
                                            || tagTable.containsKey("DF8212") || tagTable.containsKey("DF820A"))) {
                                        if (key == "DF8209") {
                                            writeResult["ssid"] = tagResult
                                        } else if (key == "DF820A") {
                                            writeResult["password"] = tagResult
                                        } else if (key == "DF8214") {
                                            writeResult["url"] = tagResult
                                        } else if (key == "DF8212") {
                                            writeResult["portNumber"] = tagResult
                                        }
                                    } else if (device.settingMode == 4) {
                                        // In mode 4 each key is converted to a name through
                                        // ByteUtil.tagName, matching the read branch.
                                        writeResult[ByteUtil.tagName(key as String)] = tagResult
                                    } else {
                                        writeResult[key as String] = tagResult
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            if (device.settingMode == 3 && (tagTable.containsKey("DF8209") || tagTable.containsKey("DF8214")
                                    || tagTable.containsKey("DF8212") || tagTable.containsKey("DF820A"))) {
                                val d = device
                                d.handler.post(ResultMapCallback(d, isSuccess, writeResult, 4))
                            } else {
                                val d = device
                                if (d.settingMode == 4) {
                                    // The named-result callback runs only in mode 4.
                                    d.onWriteTagResultByName(writeResult)
                                }
                            }
                        } catch (e: Exception) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.ENCRYPT_PIN_RESULT)) {
                // No ack is sent. The outcome is posted through EventPoster.postResult with type
                // 7, not gated by isAutoResponse.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val epbInfo = n_2.k("CE", tlvObjects).value
                val ksnInfo = n_2.k("DF05", tlvObjects).value
                val randomNumberInfo = n_2.k("CA", tlvObjects).value
                val encWorkingKeyInfo = n_2.k("DF5C", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                // Success is decided in steps. DE "00" sets it, and an absent DE leaves it false.
                // Any CE then sets it true, and any DF822D finally forces it false. So CE without
                // DE is a success, while CE with DF822D is a failure.
                var isSuccess: Boolean
                if (resultInfo != null) {
                    try {
                        val result = Integer.parseInt(resultInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            // DE "01" short-cuts the rest: a failure carrying only an optional
                            // errorMessage is posted through the handler, and the PIN fields are
                            // not collected.
                            val errorData = Hashtable<String, Any>()
                            if (errorInfo != null) {
                                errorData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                            }
                            val d = device
                            d.handler.post(ResultMapCallback(d, false, errorData, 7))
                            return
                        }
                        isSuccess = true
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                } else {
                    isSuccess = false
                }
                if (epbInfo != null) {
                    isSuccess = true
                }
                val pinData = Hashtable<String, Any>()
                // All four PIN fields are present in every table posted from here, holding "" when
                // their tag is absent.
                pinData["epb"] = epbInfo ?: ""
                pinData["ksn"] = ksnInfo ?: ""
                pinData["randomNumber"] = randomNumberInfo ?: ""
                pinData["encWorkingKey"] = encWorkingKeyInfo ?: ""
                if (errorInfo != null) {
                    pinData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                    isSuccess = false
                }
                val d = device
                EventPoster.postResult(d, isSuccess, pinData, 7, d.handler)
            } else if (Arrays.equals(command.code(), Codes.ECHO_TEST)) {
                // Without DF45, the waiting side is woken through EchoTest.lock. With DF45, the
                // echoed bytes are checked and EchoTest.finish is called.
                val echoInfo = n_2.k("DF45", tlvObjects).value
                if (echoInfo == null) {
                    // Object.notify must be called while holding the monitor of the lock object,
                    // which is why it sits inside synchronized. Without that, the JVM throws
                    // IllegalMonitorStateException.
                    val lock = EchoTest.lock
                    synchronized(lock) {
                        (lock as java.lang.Object).notify()
                    }
                } else {
                    val bytes = ByteUtil.hexToBytes(echoInfo)
                    // Echo data is expected to count up from zero
                    for (i in bytes.indices) {
                        // Bytes are compared unsigned against their index modulo 256, so byte 256
                        // must be 00 again. The first mismatch stops the scan.
                        if ((bytes[i].toInt() and 0xff) != (i and 0xff)) {
                            EchoTest.finish()
                            return
                        }
                    }
                    EchoTest.finish()
                }
            } else if (Arrays.equals(command.code(), Codes.BOOLEAN_EVENT)) {
                // DE "00" gives true and "01" false. The value is posted with callback type 3
                // after the ack; other values get status 12.
                val resultInfo = n_2.k("DE", tlvObjects).value
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            sendResponse(Codes.BOOLEAN_EVENT_ACK, 12.toByte())
                            return
                        }
                    }
                    sendResponse(Codes.BOOLEAN_EVENT_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        d.handler.post(BooleanCallback(d, isSuccess, 3))
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.BOOLEAN_EVENT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_RESULT)) {
                // No ack is sent. DE "01" is reported as an UNKNOWN error rather than as a failed
                // result, and on success displayMode selects which completion callback runs.
                val resultInfo = n_2.k("DE", tlvObjects).value
                try {
                    if (resultInfo == null) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (!isSuccess) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    val d = device
                    if (d.displayMode == DisplayMode.DISPLAY_ONLY) {
                        d.onDisplayOnlyComplete()
                    } else {
                        d.onDisplayComplete()
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.SETUP_RESULT)) {
                // No ack is sent. The DE byte becomes the onSetupResult flag, and a missing DE
                // reports UNKNOWN.
                val resultInfo = n_2.k("DE", tlvObjects).value
                try {
                    if (resultInfo == null) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    device.onSetupResult(isSuccess)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_PROMPT)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                val promptResultInfo = n_2.k("DF8524", tlvObjects).value
                // DF8524 is required. Without it the frame is refused with status 12, and UNKNOWN
                // is reported even for auto responses.
                if (promptResultInfo == null) {
                    sendResponse(Codes.DISPLAY_PROMPT_ACK, 12.toByte())
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    // Values 0 to 3 are acknowledged with status 0 and mapped to prompt results.
                    // The DE tag read above does not affect the outcome.
                    when (Integer.parseInt(promptResultInfo, 16)) {
                        0 -> {
                            sendResponse(Codes.DISPLAY_PROMPT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onDisplayPromptResult(DisplayPromptResult.CONFIRM_BUTTON_PRESSED)
                            }
                        }
                        1 -> {
                            sendResponse(Codes.DISPLAY_PROMPT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onDisplayPromptResult(DisplayPromptResult.CANCEL_BUTTON_PRESSED)
                            }
                        }
                        2 -> {
                            sendResponse(Codes.DISPLAY_PROMPT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onDisplayPromptResult(DisplayPromptResult.BUTTON_CONFIRMATION_TIMEOUT)
                            }
                        }
                        3 -> {
                            sendResponse(Codes.DISPLAY_PROMPT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onDisplayPromptResult(DisplayPromptResult.DISPLAY_END)
                            }
                        }
                        // 255 is accepted with status 0 and turned into INPUT_INVALID. Unlike the
                        // unknown-value path, this respects isAutoResponse.
                        255 -> {
                            sendResponse(Codes.DISPLAY_PROMPT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onError(ErrorCode.INPUT_INVALID, "")
                            }
                        }
                        else -> {
                            sendResponse(Codes.DISPLAY_PROMPT_ACK, 12.toByte())
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.DISPLAY_PROMPT_ACK, 12.toByte())
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.MENU_SELECTION)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                val menuResultInfo = n_2.k("DF860E", tlvObjects).value
                val selectedItemInfo = n_2.k("DF860C", tlvObjects).value
                // DF860E is required. Its absence or an unknown value gets status 12 and an
                // UNKNOWN error, whatever isAutoResponse is.
                if (menuResultInfo == null) {
                    sendResponse(Codes.MENU_SELECTION_ACK, 12.toByte())
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    when (Integer.parseInt(menuResultInfo, 16)) {
                        0 -> {
                            // Only SUCCESS carries an index, parsed from DF860C as hex, so "0A" is
                            // item 10. The other results pass 0.
                            if (selectedItemInfo == null) {
                                sendResponse(Codes.MENU_SELECTION_ACK, 12.toByte())
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            sendResponse(Codes.MENU_SELECTION_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onMenuSelectionResult(MenuResult.SUCCESS, Integer.parseInt(selectedItemInfo, 16))
                            }
                        }
                        1 -> {
                            sendResponse(Codes.MENU_SELECTION_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onMenuSelectionResult(MenuResult.TIMEOUT, 0)
                            }
                        }
                        2 -> {
                            sendResponse(Codes.MENU_SELECTION_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onMenuSelectionResult(MenuResult.CANCEL, 0)
                            }
                        }
                        3 -> {
                            sendResponse(Codes.MENU_SELECTION_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onMenuSelectionResult(MenuResult.INVALID_SELECTION, 0)
                            }
                        }
                        else -> {
                            sendResponse(Codes.MENU_SELECTION_ACK, 12.toByte())
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.MENU_SELECTION_ACK, 12.toByte())
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.AMOUNT_CANCEL)) {
                // No ack is sent. DF35 takes priority and reports a cancel result directly, while
                // a DE-only frame is posted as a Boolean with callback type 10.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                try {
                    if (cancelInfo != null) {
                        val isCancelled: Boolean = when (Integer.parseInt(cancelInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        device.onAmountCancelResult(isCancelled)
                    } else {
                        if (resultInfo == null) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        val d = device
                        d.handler.post(BooleanCallback(d, isSuccess, 10))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.AMOUNT_INPUT)) {
                // DF53 is required. A missing one is refused with status 12 before any amount is
                // read.
                var amountInfo = n_2.k("9F02", tlvObjects).value
                val otherAmountInfo = n_2.k("9F03", tlvObjects).value
                val currencyCodeInfo = n_2.k("5F2A", tlvObjects).value
                val currencyExponentInfo = n_2.k("5F36", tlvObjects).value
                val transactionTypeInfo = n_2.k("9C", tlvObjects).value
                val amountResultInfo = n_2.k("DF53", tlvObjects).value
                var tipsAmountInfo = n_2.k("DF861F", tlvObjects).value
                if (amountResultInfo == null) {
                    sendResponse(Codes.AMOUNT_INPUT_ACK, 12.toByte())
                    return
                }
                run handled@{
                    try {
                        val result = Integer.parseInt(amountResultInfo, 16)
                        if (result == 0) {
                            // The exponent inserts a decimal point counted from the right. 9F02 =
                            // "000000001250" with 5F36 = "02" becomes "0000000012.50", then
                            // "12.50" after the leading zeros are stripped.
                            if (amountInfo != null && currencyCodeInfo != null && currencyExponentInfo != null) {
                                val exponent = Integer.parseInt(currencyExponentInfo, 16)
                                if (exponent > 0) {
                                    amountInfo = amountInfo.substring(0, amountInfo.length - exponent) + "." + amountInfo.substring(amountInfo.length - exponent)
                                }
                                // Leading zeros are removed but a "0." prefix is kept, so an
                                // all-zero amount with exponent 2 ends as "0.00". With exponent 0,
                                // the same input loses every digit and leaves "".
                                while (amountInfo!!.startsWith("0") && !amountInfo.startsWith("0.")) {
                                    amountInfo = amountInfo.substring(1)
                                }
                                val amountData = Hashtable<String, Any>()
                                amountData["amount"] = amountInfo
                                amountData["currencyCode"] = currencyCodeInfo
                                sendResponse(Codes.AMOUNT_INPUT_ACK, 0.toByte())
                                if (!isAutoResponse) {
                                    val d = device
                                    d.handler.post(MapCallback(d, amountData, 5))
                                }
                                return
                            }
                            // The tip amount is used only when the main amount was not usable. It
                            // is formatted the same way and reported under tipsAmount instead of
                            // amount.
                            if (tipsAmountInfo != null && currencyCodeInfo != null && currencyExponentInfo != null) {
                                val exponent = Integer.parseInt(currencyExponentInfo, 16)
                                if (exponent > 0) {
                                    tipsAmountInfo = tipsAmountInfo.substring(0, tipsAmountInfo.length - exponent) + "." + tipsAmountInfo.substring(tipsAmountInfo.length - exponent)
                                }
                                while (tipsAmountInfo!!.startsWith("0") && !tipsAmountInfo.startsWith("0.")) {
                                    tipsAmountInfo = tipsAmountInfo.substring(1)
                                }
                                val amountData = Hashtable<String, Any>()
                                amountData["tipsAmount"] = tipsAmountInfo
                                amountData["currencyCode"] = currencyCodeInfo
                                sendResponse(Codes.AMOUNT_INPUT_ACK, 0.toByte())
                                if (!isAutoResponse) {
                                    val d = device
                                    d.handler.post(MapCallback(d, amountData, 5))
                                }
                                return
                            }
                            // Result 0 with neither usable amount is refused with status 12.
                            try {
                                sendResponse(Codes.AMOUNT_INPUT_ACK, 12.toByte())
                                return
                            } catch (e: Exception) {
                                return@handled
                            }
                        }
                        // Results 1 and 2 both count as a cancelled entry and report
                        // onAmountCancelResult(true).
                        if (result == 1) {
                            sendResponse(Codes.AMOUNT_INPUT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onAmountCancelResult(true)
                            }
                            return
                        }
                        if (result == 2) {
                            sendResponse(Codes.AMOUNT_INPUT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onAmountCancelResult(true)
                            }
                            return
                        }
                        // Result 7 is acknowledged with status 0 and reported as INPUT_INVALID,
                        // even for auto responses.
                        if (result == 7) {
                            sendResponse(Codes.AMOUNT_INPUT_ACK, 0.toByte())
                            device.onError(ErrorCode.INPUT_INVALID, "")
                            return
                        }
                        try {
                            sendResponse(Codes.AMOUNT_INPUT_ACK, 12.toByte())
                            return
                        } catch (e: Exception) {
                            return@handled
                        }
                    } catch (e: Exception) {
                    }
                }
                sendResponse(Codes.AMOUNT_INPUT_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.NUMERIC_CANCEL)) {
                // No ack is sent. DF35 takes priority: 0 reports a cancelled entry and 1
                // CMD_NOT_AVAILABLE. With only DE, 0 produces nothing and 1 reports
                // CMD_NOT_AVAILABLE.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                try {
                    if (cancelInfo != null) {
                        val result = Integer.parseInt(cancelInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        } else {
                            device.onNumericEntryResult(NumericEntryResult.CANCEL, "")
                        }
                    } else {
                        if (resultInfo == null) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        val result = Integer.parseInt(resultInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        }
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.NUMERIC_INPUT)) {
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                val entryResultInfo = n_2.k("DF56", tlvObjects).value
                var numberInfo = n_2.k("DF2D", tlvObjects).value
                run handled@{
                    try {
                        // Without DF35, DF56 decides the result, and a frame with neither is
                        // refused with status 12.
                        if (cancelInfo == null) {
                            if (entryResultInfo != null) {
                                val entryResult: NumericEntryResult = when (Integer.parseInt(entryResultInfo, 16)) {
                                    0 -> {
                                        if (numberInfo == null) {
                                            try {
                                                sendResponse(Codes.NUMERIC_INPUT_ACK, 12.toByte())
                                                return
                                            } catch (e: Exception) {
                                                return@handled
                                            }
                                        }
                                        // Each byte of DF2D becomes its decimal value as text, and
                                        // the results are joined: "010203" gives "123", while a
                                        // byte 0A would add "10".
                                        val digits = ByteUtil.hexToBytes(numberInfo)
                                        numberInfo = ""
                                        for (i in digits.indices) {
                                            numberInfo = numberInfo + digits[i].toInt()
                                        }
                                        NumericEntryResult.ENTERED
                                    }
                                    1 -> NumericEntryResult.TIMEOUT
                                    2 -> NumericEntryResult.WRONG_LENGTH
                                    3 -> NumericEntryResult.CANCEL
                                    4 -> NumericEntryResult.BYPASS
                                    else -> {
                                        try {
                                            sendResponse(Codes.NUMERIC_INPUT_ACK, 12.toByte())
                                            return
                                        } catch (e: Exception) {
                                            return@handled
                                        }
                                    }
                                }
                                // Results other than ENTERED carry "", or the untouched DF2D hex
                                // when that tag happens to be present.
                                val number = numberInfo ?: ""
                                sendResponse(Codes.NUMERIC_INPUT_ACK, 0.toByte())
                                if (!isAutoResponse) {
                                    device.onNumericEntryResult(entryResult, number)
                                }
                                return
                            }
                            try {
                                sendResponse(Codes.NUMERIC_INPUT_ACK, 12.toByte())
                                return
                            } catch (e: Exception) {
                                return@handled
                            }
                        }
                        // With DF35 present, 0 means the entry was cancelled and 1 that the cancel
                        // was not possible; any other value gets status 12.
                        val result = Integer.parseInt(cancelInfo, 16)
                        if (result == 0) {
                            sendResponse(Codes.NUMERIC_INPUT_ACK, 0.toByte())
                            if (!isAutoResponse) {
                                device.onNumericEntryResult(NumericEntryResult.CANCEL, "")
                            }
                            return
                        }
                        if (result == 1) {
                            sendResponse(Codes.NUMERIC_INPUT_ACK, 0.toByte())
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                            return
                        }
                        try {
                            sendResponse(Codes.NUMERIC_INPUT_ACK, 12.toByte())
                            return
                        } catch (e: Exception) {
                            return@handled
                        }
                    } catch (e: Exception) {
                    }
                }
                sendResponse(Codes.NUMERIC_INPUT_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.CANCEL_RESULT)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                val cancelledCodeInfo = n_2.k("DF59", tlvObjects).value
                // DF59 must be exactly four hex digits: the two-byte code of the request being
                // cancelled. It is compared byte for byte with the request codes below.
                if (resultInfo == null || cancelledCodeInfo == null || cancelledCodeInfo.length != 4) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val cancelledCode = ByteUtil.hexToBytes(cancelledCodeInfo)
                    val result = Integer.parseInt(resultInfo, 16)
                    // DE "01" means the cancel failed. Check-card and amount requests get a false
                    // cancel result, the confirm request a false Boolean with type 6, and the
                    // display prompt still gets CANCELLED_BY_COMMAND. The numeric, PIN, quiet and
                    // pending requests get CMD_NOT_AVAILABLE.
                    if (result != 0) {
                        if (result != 1) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                        if (Arrays.equals(cancelledCode, Codes.CHECK_CARD_REQUEST)) {
                            device.onCancelCheckCardResult(false)
                        } else if (Arrays.equals(cancelledCode, Codes.NUMERIC_REQUEST)) {
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        } else if (Arrays.equals(cancelledCode, Codes.PIN_ENTRY_REQUEST)) {
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        } else if (Arrays.equals(cancelledCode, Codes.QUIET_REQUEST)) {
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        } else if (Arrays.equals(cancelledCode, Codes.PENDING_REQUEST)) {
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        } else if (Arrays.equals(cancelledCode, Codes.AMOUNT_REQUEST)) {
                            device.onAmountCancelResult(false)
                        } else if (Arrays.equals(cancelledCode, Codes.PIN_ENTRY_REQUEST_ALT)) {
                            device.onError(ErrorCode.CMD_NOT_AVAILABLE, "")
                        } else if (Arrays.equals(cancelledCode, Codes.CHECK_CARD_REQUEST_ALT)) {
                            device.onCancelCheckCardResult(false)
                        } else if (Arrays.equals(cancelledCode, Codes.CONFIRM_REQUEST)) {
                            val d = device
                            d.handler.post(BooleanCallback(d, false, 6))
                        } else {
                            if (!Arrays.equals(cancelledCode, Codes.DISPLAY_PROMPT_REQUEST)) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            device.onDisplayPromptResult(DisplayPromptResult.CANCELLED_BY_COMMAND)
                        }
                    } else if (Arrays.equals(cancelledCode, Codes.CHECK_CARD_REQUEST)) {
                        // On success, quiet and pending requests produce no callback. PIN requests
                        // report CANCEL with a null table, where PIN_REQUEST passes an empty one.
                        device.onCancelCheckCardResult(true)
                    } else if (Arrays.equals(cancelledCode, Codes.NUMERIC_REQUEST)) {
                        device.onNumericEntryResult(NumericEntryResult.CANCEL, "")
                    } else if (Arrays.equals(cancelledCode, Codes.PIN_ENTRY_REQUEST)) {
                        device.onPinEntryResult(PinResult.CANCEL, null)
                    } else if (!Arrays.equals(cancelledCode, Codes.QUIET_REQUEST) && !Arrays.equals(cancelledCode, Codes.PENDING_REQUEST)) {
                        if (Arrays.equals(cancelledCode, Codes.AMOUNT_REQUEST)) {
                            device.onAmountCancelResult(true)
                        } else if (Arrays.equals(cancelledCode, Codes.PIN_ENTRY_REQUEST_ALT)) {
                            device.onPinEntryResult(PinResult.CANCEL, null)
                        } else if (Arrays.equals(cancelledCode, Codes.CHECK_CARD_REQUEST_ALT)) {
                            device.onCancelCheckCardResult(true)
                        } else if (Arrays.equals(cancelledCode, Codes.CONFIRM_REQUEST)) {
                            val d = device
                            d.handler.post(BooleanCallback(d, true, 6))
                        } else {
                            if (!Arrays.equals(cancelledCode, Codes.DISPLAY_PROMPT_REQUEST)) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                            device.onDisplayPromptResult(DisplayPromptResult.CANCELLED_BY_COMMAND)
                        }
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.APDU_RESPONSE)) {
                // DF2C is required. Without it, UNKNOWN is reported and the batch does not
                // advance.
                val apduResponseInfo = n_2.k("DF2C", tlvObjects).value
                val df2eInfo = n_2.k("DF2E", tlvObjects).value
                if (apduResponseInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                // Outside a batch, the response is posted on its own as text with type 1.
                if (!isApduBatch) {
                    val d = device
                    EventPoster.postText(d, apduResponseInfo, 1, d.handler)
                } else {
                    // With three APDUs, the third response arrives at apduIndex 2. It is stored
                    // under apduIds[2] and apduIndex becomes 3, so nothing more is sent and the
                    // completion step below runs.
                    if (apduIndex < apduCommands!!.size) {
                        apduResults!![apduIds!![apduIndex]] = apduResponseInfo
                        apduIndex++
                        if (apduIndex < apduCommands!!.size) {
                            sendNextApdu()
                        }
                    }
                    if (apduIndex >= apduCommands!!.size) {
                        // At completion, the final response is written under the last id again,
                        // the same key the step above has just filled.
                        apduResults!![apduIds!![apduIndex - 1]] = apduResponseInfo
                        // Only the final response's status word is checked. If it does not end in
                        // "9000", the table is posted with type 3 and isApduBatch stays set,
                        // because finishApduBatch is not called.
                        if (!apduResponseInfo.endsWith("9000")) {
                            val d = device
                            val results = apduResults
                            d.handler.post(MapCallback(d, results, 3))
                            return
                        }
                        finishApduBatch()
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.PROTOCOL_DATA)) {
                // The whole body, not a tag, is forwarded to ProtocolBridge as hex with the flag
                // false. Any Throwable becomes an UNKNOWN error.
                val dataHex = ByteUtil.bytesToHex(command.data())
                try {
                    ProtocolBridge.getInstance(null, null)
                    ProtocolBridge.sendData(dataHex, false)
                } catch (e: Throwable) {
                    device.onError(ErrorCode.UNKNOWN, "")
                }
            } else if (Arrays.equals(command.code(), Codes.PRINT_STATUS)) {
                // No ack is sent. Only a non-success print status is reported, as both a value
                // with type 8 and event 14; an unknown status returns without any report.
                val printResultInfo = n_2.k("DF52", tlvObjects).value
                if (printResultInfo != null) {
                    val printResult: PrintResult = when (Integer.parseInt(printResultInfo, 16)) {
                        0 -> PrintResult.SUCCESS
                        1 -> PrintResult.NO_PAPER_OR_COVER_OPENED
                        2 -> PrintResult.WRONG_PRINTER_COMMAND
                        3 -> PrintResult.OVERHEAT
                        4 -> PrintResult.PRINTER_ERROR
                        else -> return
                    }
                    if (!isAutoResponse && printResult != PrintResult.SUCCESS) {
                        val d = device
                        d.handler.post(ValueCallback(8, d, printResult))
                        val d1 = device
                        EventPoster.post(d1, 14, d1.handler)
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.PRINT_PROGRESS)) {
                val stateInfo = n_2.k("DF1A", tlvObjects).value
                val progressInfo = n_2.k("DF1B", tlvObjects).value
                val abortInfo = n_2.k("DF8222", tlvObjects).value
                // A non-zero DF8222 means abort. The frame is acknowledged with status 0 and
                // abortPrint sends CANCEL, and the state and progress tags are then ignored.
                if (abortInfo != null && Integer.parseInt(abortInfo, 16) != 0) {
                    sendResponse(Codes.PRINT_PROGRESS_ACK, 0.toByte())
                    abortPrint()
                    return
                }
                // Both DF1A and DF1B are required for a progress report. Without them the frame
                // gets status 12.
                if (stateInfo == null || progressInfo == null) {
                    sendResponse(Codes.PRINT_PROGRESS_ACK, 12.toByte())
                    return
                }
                // Any DF1A other than "00", compared without case, counts as active. The progress
                // is posted one lower than sent: DF1B "05" gives 4.
                val isActive = !stateInfo.equals("00", ignoreCase = true)
                val progress = Integer.parseInt(progressInfo, 16)
                sendResponse(Codes.PRINT_PROGRESS_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    d.handler.post(ProgressCallback(progress - 1, isActive, 1, d))
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_PRINT_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.PRINT_RESULT)) {
                // Unlike PRINT_STATUS, this branch acknowledges, and it reports success as well:
                // every mapped result is posted with type 8, followed by event 14.
                val printResultInfo = n_2.k("DF52", tlvObjects).value
                if (printResultInfo != null) {
                    val printResult: PrintResult = when (Integer.parseInt(printResultInfo, 16)) {
                        0 -> PrintResult.SUCCESS
                        1 -> PrintResult.NO_PAPER_OR_COVER_OPENED
                        2 -> PrintResult.WRONG_PRINTER_COMMAND
                        3 -> PrintResult.OVERHEAT
                        4 -> PrintResult.PRINTER_ERROR
                        else -> {
                            sendResponse(Codes.PRINT_RESULT_ACK, 12.toByte())
                            return
                        }
                    }
                    sendResponse(Codes.PRINT_RESULT_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        val d = device
                        d.handler.post(ValueCallback(8, d, printResult))
                        val d1 = device
                        EventPoster.post(d1, 14, d1.handler)
                    }
                } else {
                    sendResponse(Codes.PRINT_RESULT_ACK, 12.toByte())
                }
            } else if (Arrays.equals(command.code(), Codes.PRINTER_READY)) {
                // DF8216 "00" posts event 9 and "01" event 2. A missing tag or another value gets
                // status 12.
                val readyInfo = n_2.k("DF8216", tlvObjects).value
                if (readyInfo != null) {
                    val isReady: Boolean = when (Integer.parseInt(readyInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            sendResponse(Codes.PRINTER_READY_ACK, 12.toByte())
                            return
                        }
                    }
                    sendResponse(Codes.PRINTER_READY_ACK, 0.toByte())
                    if (!isAutoResponse) {
                        if (isReady) {
                            val d = device
                            EventPoster.post(d, 9, d.handler)
                        } else {
                            val d = device
                            EventPoster.post(d, 2, d.handler)
                        }
                    }
                } else {
                    sendResponse(Codes.PRINTER_READY_ACK, 12.toByte())
                }
            } else if (Arrays.equals(command.code(), Codes.IMAGE_CANCEL)) {
                // No ack is sent. DF35 "00" posts a failed image result with "" and type 1, "01"
                // produces nothing, and other values report UNKNOWN.
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                if (cancelInfo != null) {
                    try {
                        val result = Integer.parseInt(cancelInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        } else {
                            val d = device
                            d.handler.post(ResultStringCallback(d, false, "", 1))
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.IMAGE_RESULT)) {
                // DE is required. The image data defaults to "" and is posted with type 1, the
                // same type IMAGE_CANCEL uses.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val imageDataInfo = n_2.k("DF7E", tlvObjects).value
                if (resultInfo == null) {
                    sendResponse(Codes.IMAGE_RESULT_ACK, 12.toByte())
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            sendResponse(Codes.IMAGE_RESULT_ACK, 12.toByte())
                            return
                        }
                    }
                    sendResponse(Codes.IMAGE_RESULT_ACK, 0.toByte())
                    val imageData = imageDataInfo ?: ""
                    if (!isAutoResponse) {
                        val d = device
                        d.handler.post(ResultStringCallback(d, isSuccess, imageData, 1))
                    }
                } catch (e: Exception) {
                    sendResponse(Codes.IMAGE_RESULT_ACK, 12.toByte())
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.SECONDARY_CANCEL)) {
                // Same pattern as IMAGE_CANCEL. A successful cancel posts NotifyCallback with 1,
                // and PRIMARY_CANCEL posts it with 0.
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                if (cancelInfo != null) {
                    try {
                        val result = Integer.parseInt(cancelInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        } else {
                            val d = device
                            d.handler.post(NotifyCallback(d, 1))
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.DF7F_RESULT)) {
                // DE 0 or 1 is acknowledged, and DF7F is posted as a string, or "" when absent,
                // with type 2; the flag is true only for 0. Anything else, including a missing DE,
                // gets status 12.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val df7fInfo = n_2.k("DF7F", tlvObjects).value
                if (resultInfo != null) {
                    try {
                        val result = Integer.parseInt(resultInfo, 16)
                        if (result == 0 || result == 1) {
                            sendResponse(Codes.DF7F_RESULT_ACK, 0.toByte())
                            val d = device
                            d.handler.post(ResultStringCallback(d, result == 0, df7fInfo ?: "", 2))
                            return
                        }
                        sendResponse(Codes.DF7F_RESULT_ACK, 12.toByte())
                        return
                    } catch (e: Exception) {
                        sendResponse(Codes.DF7F_RESULT_ACK, 12.toByte())
                        return
                    }
                }
                sendResponse(Codes.DF7F_RESULT_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.PRIMARY_CANCEL)) {
                val cancelInfo = n_2.k("DF35", tlvObjects).value
                if (cancelInfo != null) {
                    try {
                        val result = Integer.parseInt(cancelInfo, 16)
                        if (result != 0) {
                            if (result != 1) {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        } else {
                            val d = device
                            d.handler.post(NotifyCallback(d, 0))
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.DF7F_RESULT_ALT)) {
                // Identical to DF7F_RESULT except for the ACK code and callback type 3.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val df7fInfo = n_2.k("DF7F", tlvObjects).value
                if (resultInfo != null) {
                    try {
                        val result = Integer.parseInt(resultInfo, 16)
                        if (result == 0 || result == 1) {
                            sendResponse(Codes.DF7F_RESULT_ALT_ACK, 0.toByte())
                            val d = device
                            d.handler.post(ResultStringCallback(d, result == 0, df7fInfo ?: "", 3))
                            return
                        }
                        sendResponse(Codes.DF7F_RESULT_ALT_ACK, 12.toByte())
                        return
                    } catch (e: Exception) {
                        sendResponse(Codes.DF7F_RESULT_ALT_ACK, 12.toByte())
                        return
                    }
                }
                sendResponse(Codes.DF7F_RESULT_ALT_ACK, 12.toByte())
                return
            } else if (Arrays.equals(command.code(), Codes.ENTRY_LIST)) {
                // DE "01" delivers null. DE "00" delivers entries, possibly merged over two pages,
                // depending on listState.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo != null) {
                    val isSuccess: Boolean
                    try {
                        isSuccess = when (Integer.parseInt(resultInfo, 16)) {
                            0 -> true
                            1 -> false
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                    try {
                        if (isSuccess) {
                            // listState set to 1 before the request is what turns on the two-page
                            // fetch. The first reply only stores its entries and sends the
                            // next-page request.
                            val state = this.listState
                            if (state == 1) {
                                // First page received: request the next page
                                this.listState = 2
                                this.b = ByteUtil.toEntryList(tlvObjects)
                                // The next-page request carries DF824A with the one-byte value
                                // "19". It is stored as lastCommand, so RESEND_REQUEST can repeat
                                // it.
                                val request = "DF824A" + ByteUtil.lengthToHex(1) + "19"
                                lastCommand = Command(Codes.ENTRY_LIST_NEXT_PAGE, 0.toByte(), 0.toByte(), ByteUtil.hexToBytes(request))
                                sender.send(lastCommand)
                                return
                            }
                            if (state == 2) {
                                this.listState = 0
                                // Second-page entries whose id already exists in the first page
                                // are skipped, compared without case. First page A, B plus second
                                // page B, C gives A, B, C, keeping the first page's B.
                                val entries = ByteUtil.toEntryList(tlvObjects)
                                if (this.b != null) {
                                    for (i in 0 until entries.size) {
                                        val entry = entries[i] as DataEntry
                                        var found = false
                                        for (j in 0 until this.b!!.size) {
                                            if ((this.b!![j] as DataEntry).id.equals(entry.id, ignoreCase = true)) {
                                                found = true
                                                break
                                            }
                                        }
                                        if (!found) {
                                            this.b!!.add(entry)
                                        }
                                    }
                                    device.onEntryListResult(this.b)
                                    return
                                }
                                device.onEntryListResult(entries)
                                return
                            }
                            // With listState 0 or any value other than 1 or 2, the single reply is
                            // delivered as is.
                            device.onEntryListResult(ByteUtil.toEntryList(tlvObjects))
                            return
                        }
                        device.onEntryListResult(null)
                        return
                    } catch (e: Exception) {
                    }
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                device.onError(ErrorCode.UNKNOWN, "")
                return
            } else if (Arrays.equals(command.code(), Codes.ENTRY_RESULT)) {
                // No ack is sent. On success only the first entry is posted, with type 17; failure
                // or an empty list posts null.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val entries = ByteUtil.toEntryList(tlvObjects)
                    if (isSuccess && entries.size > 0) {
                        val d = device
                        val entry = entries[0] as DataEntry
                        d.handler.post(ValueCallback(17, d, entry))
                    } else {
                        val d = device
                        d.handler.post(ValueCallback(17, d, null))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.ENTRY_DATA)) {
                // On success DF824A is posted as a string with type 7, and it may be null if the
                // tag is absent. Failure posts "".
                val resultInfo = n_2.k("DE", tlvObjects).value
                val entryDataInfo = n_2.k("DF824A", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (isSuccess) {
                        val d = device
                        d.handler.post(StringCallback(d, entryDataInfo, 7))
                    } else {
                        val d = device
                        d.handler.post(StringCallback(d, "", 7))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.BOOLEAN_STATUS)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                // DF822D is checked first and reported as INPUT_INVALID. BOOLEAN_STATUS is not
                // among the codes handled at the top.
                if (errorInfo != null) {
                    device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorInfo))
                    return
                }
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (isSuccess) {
                        val d = device
                        d.handler.post(BooleanCallback(d, true, 0))
                    } else {
                        val d = device
                        d.handler.post(BooleanCallback(d, false, 0))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.TLV_RESULT)) {
                // On success, ByteUtil.toTlvTable turns the whole TLV list into the posted table.
                // Failure posts null with the same type 7.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (isSuccess) {
                        val d = device
                        val tlvTable = ByteUtil.toTlvTable(tlvObjects)
                        d.handler.post(MapCallback(d, tlvTable, 7))
                    } else {
                        val d = device
                        d.handler.post(MapCallback(d, null, 7))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.TLV_STRING_RESULT)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    // On success, every element except DE is joined in received order as tag, then
                    // length, then value. Failure posts "" with type 8.
                    if (isSuccess) {
                        var tlvString = ""
                        for (i in 0 until tlvObjects.size) {
                            val tlv = tlvObjects[i] as TlvObject
                            if (!tlv.tag.equals("DE", ignoreCase = true)) {
                                tlvString = tlvString + tlv.tag + tlv.length + tlv.value
                            }
                        }
                        val d = device
                        d.handler.post(StringCallback(d, tlvString, 8))
                    } else {
                        val d = device
                        d.handler.post(StringCallback(d, "", 8))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.KEY_SESSION_READY)) {
                // The body must be exactly one zero byte to continue the chain. Any other body,
                // including an empty one, ends it with a failed key-injection result.
                if (command.data().size == 1 && command.data()[0] == 0.toByte()) {
                    val keyHex = ByteUtil.encodeAs(tsk, ByteArray::class.java)
                    val data = keyHex ?: ""
                    retryCount = 0
                    lastCommand = Command(Codes.SET_TSK, 0.toByte(), 0.toByte(), ByteUtil.hexToBytes(data))
                    sender.send(lastCommand)
                } else {
                    val errorData = Hashtable<String, Any>()
                    errorData["errorMessage"] = "Failed to set TSK"
                    device.onKeyInjectionResult(false, errorData)
                }
            } else if (Arrays.equals(command.code(), Codes.SET_TSK_RESULT)) {
                // The second step: a one-byte zero body sends the TKEK, recorded in lastCommand so
                // RESEND_REQUEST can repeat it.
                if (command.data().size == 1 && command.data()[0] == 0.toByte()) {
                    val keyHex = ByteUtil.encodeAs(tkek, ByteArray::class.java)
                    val data = keyHex ?: ""
                    retryCount = 0
                    lastCommand = Command(Codes.SET_TKEK, 0.toByte(), 0.toByte(), ByteUtil.hexToBytes(data))
                    sender.send(lastCommand)
                } else {
                    val errorData = Hashtable<String, Any>()
                    errorData["errorMessage"] = "Failed to set TKEK"
                    device.onKeyInjectionResult(false, errorData)
                }
            } else if (Arrays.equals(command.code(), Codes.SET_TKEK_RESULT)) {
                // The third step: a one-byte zero body sends the TCMACK, the last key of the
                // chain.
                if (command.data().size == 1 && command.data()[0] == 0.toByte()) {
                    val keyHex = ByteUtil.encodeAs(tcmack, ByteArray::class.java)
                    val data = keyHex ?: ""
                    retryCount = 0
                    lastCommand = Command(Codes.SET_TCMACK, 0.toByte(), 0.toByte(), ByteUtil.hexToBytes(data))
                    sender.send(lastCommand)
                } else {
                    val errorData = Hashtable<String, Any>()
                    errorData["errorMessage"] = "Failed to set TCMACK"
                    device.onKeyInjectionResult(false, errorData)
                }
            } else if (Arrays.equals(command.code(), Codes.SET_TCMACK_RESULT)) {
                // A one-byte zero body completes the chain with success and a null table. Any
                // other body reports failure.
                if (command.data().size == 1 && command.data()[0] == 0.toByte()) {
                    device.onKeyInjectionResult(true, null)
                } else {
                    val errorData = Hashtable<String, Any>()
                    errorData["errorMessage"] = "Failed to set TCMACK"
                    device.onKeyInjectionResult(false, errorData)
                }
            } else if (Arrays.equals(command.code(), Codes.KEY_DATA_RESULT)) {
                // DE is required. Success reports DF827E, or "" when absent, under "data". Failure
                // reports DF827F decoded to text under "errorMessage".
                val resultInfo = n_2.k("DE", tlvObjects).value
                var keyDataInfo = n_2.k("DF827E", tlvObjects).value
                val errorTextInfo = n_2.k("DF827F", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (keyDataInfo == null) {
                        keyDataInfo = ""
                    }
                    val errorText = if (errorTextInfo == null) "" else String(ByteUtil.hexToBytes(errorTextInfo))
                    val resultData = Hashtable<String, Any>()
                    if (isSuccess) {
                        resultData["data"] = keyDataInfo
                    } else {
                        resultData["errorMessage"] = errorText
                    }
                    device.onKeyInjectionResult(isSuccess, resultData)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.KEY_EXPORT_RESULT)) {
                // Same decoding as KEY_DATA_RESULT, delivered through onKeyExportResult instead.
                val resultInfo = n_2.k("DE", tlvObjects).value
                var keyDataInfo = n_2.k("DF827E", tlvObjects).value
                val errorTextInfo = n_2.k("DF827F", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (keyDataInfo == null) {
                        keyDataInfo = ""
                    }
                    val errorText = if (errorTextInfo == null) "" else String(ByteUtil.hexToBytes(errorTextInfo))
                    val resultData = Hashtable<String, Any>()
                    if (isSuccess) {
                        resultData["data"] = keyDataInfo
                    } else {
                        resultData["errorMessage"] = errorText
                    }
                    device.onKeyExportResult(isSuccess, resultData)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.KEY_UPDATE_RESULT)) {
                // On failure, DF822D is preferred over DF827F for the message. Success passes an
                // empty table.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val errorTextInfo = n_2.k("DF827F", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val resultData = Hashtable<String, Any>()
                    if (!isSuccess) {
                        if (errorInfo != null) {
                            resultData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                        } else {
                            resultData["errorMessage"] = if (errorTextInfo == null) "" else String(ByteUtil.hexToBytes(errorTextInfo))
                        }
                    }
                    device.onKeyInjectionResult(isSuccess, resultData)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.WRITE_RESULT)) {
                // No ack. The DE byte becomes the onWriteResult flag, and a missing or invalid DE
                // reports UNKNOWN.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    device.onWriteResult(isSuccess)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.EMPTY_RESULT)) {
                // The result is posted with an always-empty table and callback type 10, the same
                // type DATA_RESULT uses.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val resultData = Hashtable<String, Any>()
                    val d = device
                    d.handler.post(ResultMapCallback(d, isSuccess, resultData, 10))
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.DATA_RESULT)) {
                // Success reports DF827E under "data". Failure prefers DF822D over DF827F for the
                // message, as KEY_UPDATE_RESULT does.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val errorTextInfo = n_2.k("DF827F", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                val dataInfo = n_2.k("DF827E", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val resultData = Hashtable<String, Any>()
                    if (isSuccess) {
                        resultData["data"] = dataInfo ?: ""
                    } else if (errorInfo != null) {
                        resultData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                    } else {
                        resultData["errorMessage"] = if (errorTextInfo == null) "" else String(ByteUtil.hexToBytes(errorTextInfo))
                    }
                    val d = device
                    d.handler.post(ResultMapCallback(d, isSuccess, resultData, 10))
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.ERASE_RESULT)) {
                // ERASE_RESULT and CONFIG_RESULT both turn the DE byte into a single flag
                // callback. A missing DE reports UNKNOWN.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    device.onEraseResult(isSuccess)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.CONFIG_RESULT)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    device.onConfigResult(isSuccess)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.RESEND_REQUEST)) {
                val lock = EchoTest.lock
                // lastCommand is sent again only when it exists and the second byte of its code is
                // even. Otherwise event 1 is posted instead.
                if (lastCommand != null && lastCommand!!.code()[1] % 2 == 0) {
                    sender.send(lastCommand)
                } else {
                    val d = device
                    EventPoster.post(d, 1, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.RANDOM_NUMBER)) {
                // Both fields default to "", so the callback always gets both keys. Note that the
                // KSN here comes from DF70.
                val randomNumberInfo = n_2.k("CA", tlvObjects).value
                val ksnInfo = n_2.k("DF70", tlvObjects).value
                try {
                    val randomData = Hashtable<String, Any>()
                    randomData["randomNumber"] = randomNumberInfo ?: ""
                    randomData["ksn"] = ksnInfo ?: ""
                    device.onRandomNumberResult(randomData)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.UPDATE_RESULT)) {
                // Same DE-flag pattern as WRITE_RESULT, delivered through onUpdateResult.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    device.onUpdateResult(isSuccess)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.DEVICE_DATA)) {
                // DF8329 is passed on as raw hex. Without it, UNKNOWN is reported.
                val deviceDataInfo = n_2.k("DF8329", tlvObjects).value
                if (deviceDataInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                device.onDeviceData(deviceDataInfo)
            } else if (Arrays.equals(command.code(), Codes.ERROR_REPORT)) {
                // Only a present DF822D is reported. An ERROR_REPORT without it is dropped
                // silently.
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (errorInfo != null) {
                    device.onError(ErrorCode.INPUT_INVALID, ByteUtil.errorMessage(errorInfo))
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_ERROR_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.NDEF_RESULT)) {
                // A missing DE throws inside the try and reports UNKNOWN. Failure posts the
                // decoded error, and success posts the DF8359 record, "" when absent, both with
                // type 11.
                val resultInfo = n_2.k("DE", tlvObjects).value
                var ndefInfo = n_2.k("DF8359", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (ndefInfo == null) {
                    ndefInfo = ""
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (!isSuccess) {
                        val ndefData = Hashtable<String, Any>()
                        ndefData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                        val d = device
                        d.handler.post(ResultMapCallback(d, isSuccess, ndefData, 11))
                    } else {
                        val ndefData = Hashtable<String, Any>()
                        ndefData["ndefRecord"] = ndefInfo + ""
                        val d = device
                        d.handler.post(ResultMapCallback(d, isSuccess, ndefData, 11))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.NFC_DETECT)) {
                // The ack is sent before any tag is read, so even a frame with a bad status is
                // answered with 0.
                sendResponse(Codes.NFC_DETECT_ACK, 0.toByte())
                val statusInfo = n_2.k("DF835A", tlvObjects).value
                val tagInfo = n_2.k("DF8357", tlvObjects).value
                val cardUidInfo = n_2.k("DF821D", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                // A missing DF835A becomes "", which parseInt rejects, so it is reported as
                // UNKNOWN.
                val status = statusInfo ?: ""
                try {
                    val detectResult: NfcDetectResult = when (Integer.parseInt(status, 16)) {
                        0 -> NfcDetectResult.WAITING_FOR_CARD
                        1 -> NfcDetectResult.CARD_DETECTED
                        2 -> NfcDetectResult.WAITING_CARD_REMOVAL
                        3 -> NfcDetectResult.CARD_REMOVED
                        4 -> NfcDetectResult.TIMEOUT
                        5 -> NfcDetectResult.CARD_NOT_SUPPORTED
                        6 -> NfcDetectResult.MULTIPLE_CARD_DETECTED
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val nfcData = Hashtable<String, Any>()
                    // Optional fields are added only when non-empty, so callers must test for each
                    // key.
                    if (tagInfo != null && tagInfo != "") {
                        nfcData["nfcTagInfo"] = tagInfo
                    }
                    if (cardUidInfo != null && cardUidInfo != "") {
                        nfcData["nfcCardUID"] = cardUidInfo
                    }
                    if (errorInfo != null && errorInfo != "") {
                        nfcData["errorMessage"] = ByteUtil.errorMessage(errorInfo)
                    }
                    device.onNfcDetectResult(detectResult, nfcData)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.VENDOR_TOKEN)) {
                val tokenInfo = n_2.k("DF826F", tlvObjects).value
                if (tokenInfo != null) {
                    // The last three bytes (six hex digits) are cut off, and the rest is the
                    // encrypted session key. For a 22-digit token, digits 0 to 15 are the key and
                    // digits 16 to 21 are the value compared below.
                    val encryptedKey = tokenInfo.substring(0, tokenInfo.length - 6)
                    // The vendor key is derived from device.getVendorToken with
                    // CryptoUtil.expandKey, and the session key is recovered by decrypting with
                    // it.
                    val vendorKey = CryptoUtil.expandKey(device.getVendorToken())
                    val sessionKey = CryptoUtil.bytesToHex(CryptoUtil.decrypt(CryptoUtil.hexToBytes(encryptedKey), CryptoUtil.hexToBytes(vendorKey)))
                    val expandedSessionKey = CryptoUtil.expandKey(sessionKey)
                    // Check value computed with the recovered session key
                    val checkValue = CryptoUtil.bytesToHex(CryptoUtil.encrypt(CryptoUtil.hexToBytes("70BB5FCDE822CCD6"),
                        CryptoUtil.hexToBytes(expandedSessionKey)))
                    // What is stored on the device is not the recovered key itself. It is
                    // reordered by ByteUtil.reorderKey and then encrypted again under the vendor
                    // key.
                    val reorderedKey = ByteUtil.reorderKey(sessionKey)
                    val vendorKeyAgain = CryptoUtil.expandKey(device.getVendorToken())
                    val encryptedSessionKey = CryptoUtil.bytesToHex(CryptoUtil.encrypt(CryptoUtil.hexToBytes(reorderedKey), CryptoUtil.hexToBytes(vendorKeyAgain)))
                    // The first six hex digits of the check result must match token digits 16 to
                    // 21, compared without case. Only then are the session key stored and
                    // onSessionInitialized called.
                    if (checkValue.substring(0, 6).equals(tokenInfo.substring(16, 22), ignoreCase = true)) {
                        device.setSessionKey(encryptedSessionKey)
                        device.onSessionInitialized()
                    } else {
                        val d = device
                        // A mismatch cancels the timeout and posts InvalidVendorToken through
                        // PairCallback type 5. A missing DF826F posts FirmwareNotSupported the
                        // same way.
                        val sessionError = SessionError.SessionError_InvalidVendorToken
                        d.cancelTimeout()
                        d.handler.post(PairCallback(5, d, sessionError, ""))
                    }
                } else {
                    val d = device
                    val sessionError = SessionError.SessionError_FirmwareNotSupported
                    d.cancelTimeout()
                    d.handler.post(PairCallback(5, d, sessionError, ""))
                }
            } else if (Arrays.equals(command.code(), Codes.TAMPER_ALERT)) {
                val tamperModeInfo = n_2.k("DF8270", tlvObjects).value
                val tamperStatusInfo = n_2.k("DF8271", tlvObjects).value
                val tamperTimeInfo = n_2.k("DF8272", tlvObjects).value
                // Absent tags appear as the text "null" in the message, because Kotlin string
                // concatenation prints null that way.
                device.onError(ErrorCode.TAMPER, "Tamper Mode : " + tamperModeInfo + ", Tamper Status : " + tamperStatusInfo + ", Tamper Time : " + tamperTimeInfo)
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_3)) {
                sendResponse(Codes.NOTIFY_EVENT_3_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 3, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_4)) {
                sendResponse(Codes.NOTIFY_EVENT_4_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 4, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_1)) {
                sendResponse(Codes.NOTIFY_EVENT_1_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 1, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.NOTIFY_EVENT_6)) {
                sendResponse(Codes.NOTIFY_EVENT_6_ACK, 0.toByte())
                if (!isAutoResponse) {
                    val d = device
                    EventPoster.post(d, 6, d.handler)
                }
            } else if (Arrays.equals(command.code(), Codes.SILENT_SESSION_EVENT)) {
                // No action for this response
            } else if (Arrays.equals(command.code(), Codes.MODE_RESULT)) {
                // No ack is sent. Only a failure that carries DF822D is reported, as
                // INVALID_FUNCTION_IN_CURRENT_MODE; success or a bare failure produces nothing.
                val resultInfo = n_2.k("DE", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    if (!isSuccess && errorInfo != null) {
                        device.onError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, ByteUtil.errorMessage(errorInfo))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.STATUS_NOTIFY)) {
                // Acknowledged, then onStatusAcknowledged runs whether or not this is an auto
                // response.
                sendResponse(Codes.STATUS_NOTIFY_ACK, 0.toByte())
                device.onStatusAcknowledged()
            } else if (Arrays.equals(command.code(), Codes.MESSAGE_RESULT)) {
                val resultInfo = n_2.k("DE", tlvObjects).value
                val errorInfo = n_2.k("DF822D", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    // The message is filled only for a failure that carries DF822D. Every other
                    // case posts "" with type 0.
                    if (!isSuccess && errorInfo != null) {
                        val d = device
                        val message = ByteUtil.errorMessage(errorInfo)
                        d.handler.post(ResultStringCallback(d, isSuccess, message, 0))
                    } else {
                        val d = device
                        d.handler.post(ResultStringCallback(d, isSuccess, "", 0))
                    }
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.VAS_RESULT)) {
                // The ack is sent before DF8619 is parsed, so a frame with an invalid result is
                // still answered with status 0.
                sendResponse(Codes.VAS_RESULT_ACK, 0.toByte())
                var vasResultInfo = n_2.k("DF8619", tlvObjects).value
                var mobileTokenInfo = n_2.k("9F2A", tlvObjects).value
                var vasDataInfo = n_2.k("9F27", tlvObjects).value
                var merchantIdInfo = n_2.k("DF8611", tlvObjects).value
                // All four tags default to "". For DF8619 that makes parseInt throw, so a missing
                // result becomes an UNKNOWN error after the ack has already gone out.
                if (vasResultInfo == null) {
                    vasResultInfo = ""
                }
                if (mobileTokenInfo == null) {
                    mobileTokenInfo = ""
                }
                if (vasDataInfo == null) {
                    vasDataInfo = ""
                }
                if (merchantIdInfo == null) {
                    merchantIdInfo = ""
                }
                try {
                    val vasResult: VasResult = when (Integer.parseInt(vasResultInfo, 16)) {
                        0 -> VasResult.SUCCESS
                        1 -> VasResult.VAS_DATA_NOT_FOUND
                        2 -> VasResult.VAS_DATA_NOT_ACTIVATED
                        3 -> VasResult.USER_INTERVENTION_REQUIRED
                        4 -> VasResult.INCORRECT_COMMAND_DATA
                        5 -> VasResult.NON_VAS_CARD_DETECTED
                        6 -> VasResult.UNSUPPORTED_APP_VERSION
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    val vasData = Hashtable<String, Any>()
                    vasData["mobileToken"] = mobileTokenInfo
                    vasData["vasData"] = vasDataInfo
                    vasData["merchantID"] = merchantIdInfo
                    device.onVasResult(vasResult, vasData)
                    return
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.DISPLAY_REQUEST)) {
                // Acknowledged in every case; onRequestDisplay is skipped for auto responses.
                sendResponse(Codes.DISPLAY_REQUEST_ACK, 0.toByte())
                if (!isAutoResponse) {
                    device.onRequestDisplay()
                }
            } else if (Arrays.equals(command.code(), Codes.TEST_DATA)) {
                val testItemInfo = n_2.k("DF8231", tlvObjects).value
                val testDataInfo = n_2.k("DF8232", tlvObjects).value
                val testStatusInfo = n_2.k("DF8234", tlvObjects).value
                if (testItemInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    // Items 0 to 13 are mapped, and anything else reports UNKNOWN. The same table
                    // is used by TEST_RESULT.
                    val testItem: TestItem = when (Integer.parseInt(testItemInfo, 16)) {
                        0 -> TestItem.TEST_UID
                        1 -> TestItem.TEST_BUZZER
                        2 -> TestItem.TEST_KEYPAD
                        3 -> TestItem.TEST_LCD
                        4 -> TestItem.TEST_ICC
                        5 -> TestItem.TEST_MAGHEAD
                        6 -> TestItem.TEST_LED
                        7 -> TestItem.TEST_EXTFLASH
                        8 -> TestItem.TEST_NFC
                        9 -> TestItem.TEST_BLUETOOTH
                        10 -> TestItem.TEST_TAMPER
                        11 -> TestItem.TEST_SAMCARD
                        12 -> TestItem.TEST_GPIO
                        13 -> TestItem.TEST_NFC_CARRIER
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    // A DF8234 status means the test is finished. "00" posts a pass and any other
                    // value a fail, with type 0, and no test data is sent.
                    if (testStatusInfo != null) {
                        try {
                            if (Integer.parseInt(testStatusInfo, 16) == 0) {
                                val d = device
                                d.handler.post(ResultObjectCallback(0, d, true, testItem))
                            } else {
                                val d = device
                                d.handler.post(ResultObjectCallback(0, d, false, testItem))
                            }
                            return
                        } catch (e: Exception) {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    // Without a status, the item and its DF8232 data, "" when absent, go to
                    // onTestData.
                    val testData = testDataInfo ?: ""
                    device.onTestData(testItem, testData)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else if (Arrays.equals(command.code(), Codes.TEST_RESULT)) {
                val testItemInfo = n_2.k("DF8231", tlvObjects).value
                val testResultInfo = n_2.k("DF8233", tlvObjects).value
                var testDataInfo = n_2.k("DF8232", tlvObjects).value
                // Both DF8231 and DF8233 are needed. Without either one, the frame is dropped with
                // no ack and no error.
                if (testItemInfo != null && testResultInfo != null) {
                    try {
                        val testItem: TestItem = when (Integer.parseInt(testItemInfo, 16)) {
                            0 -> TestItem.TEST_UID
                            1 -> TestItem.TEST_BUZZER
                            2 -> TestItem.TEST_KEYPAD
                            3 -> TestItem.TEST_LCD
                            4 -> TestItem.TEST_ICC
                            5 -> TestItem.TEST_MAGHEAD
                            6 -> TestItem.TEST_LED
                            7 -> TestItem.TEST_EXTFLASH
                            8 -> TestItem.TEST_NFC
                            9 -> TestItem.TEST_BLUETOOTH
                            10 -> TestItem.TEST_TAMPER
                            11 -> TestItem.TEST_SAMCARD
                            12 -> TestItem.TEST_GPIO
                            13 -> TestItem.TEST_NFC_CARRIER
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        val testResult: TestResult = when (Integer.parseInt(testResultInfo, 16)) {
                            0 -> TestResult.SUCCESS
                            1 -> TestResult.FAIL
                            2 -> TestResult.CANCEL
                            3 -> TestResult.TIMEOUT
                            4 -> TestResult.NOT_DEFINE
                            5 -> TestResult.INVESTIGATE
                            else -> {
                                device.onError(ErrorCode.UNKNOWN, "")
                                return
                            }
                        }
                        // The ack is sent only after both values were mapped. An unknown item or
                        // result reports UNKNOWN without any ack.
                        sendResponse(Codes.TEST_RESULT_ACK, 0.toByte())
                        if (testDataInfo == null) {
                            testDataInfo = ""
                        }
                        if (!isAutoResponse) {
                            device.onTestResult(testItem, testResult, testDataInfo)
                        }
                    } catch (e: Exception) {
                        device.onError(ErrorCode.UNKNOWN, "")
                        return
                    }
                }
            } else if (Arrays.equals(command.code(), Codes.VALUE_RESULT)) {
                val valueInfo = n_2.k("DF73", tlvObjects).value
                if (valueInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    // DF73 is parsed as hex, so "0A" gives 10. A missing tag reports UNKNOWN.
                    val value = Integer.parseInt(valueInfo, 16)
                    device.onReturnValue(value)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            } else {
                // Every code not matched above, other than APPLY_RESULT, is reported as UNKNOWN
                // with a fixed message.
                if (!Arrays.equals(command.code(), Codes.APPLY_RESULT)) {
                    device.onError(ErrorCode.UNKNOWN,
                        "API receive unknown command, maybe API is too old to support new firmware command, please try to update API")
                    return
                }
                // APPLY_RESULT follows the DE-flag pattern, delivered through onApplyResult.
                val resultInfo = n_2.k("DE", tlvObjects).value
                if (resultInfo == null) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
                try {
                    val isSuccess: Boolean = when (Integer.parseInt(resultInfo, 16)) {
                        0 -> true
                        1 -> false
                        else -> {
                            device.onError(ErrorCode.UNKNOWN, "")
                            return
                        }
                    }
                    device.onApplyResult(isSuccess)
                } catch (e: Exception) {
                    device.onError(ErrorCode.UNKNOWN, "")
                    return
                }
            }
        }
    }
}
