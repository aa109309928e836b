/*
 * Parses frames arriving over a Bluetooth link and keeps the link state in a companion object
 * shared by every instance. The constructor stores the controller, and createSession builds one
 * CommandChannel. sendNextCommand and sendNextExtra wrap hex subcommands in a sendData command and
 * store it as lastPacket. parseFrame checks each frame's length and checksum, reports battery
 * state, then dispatches on the frame type. Bad frames and resend requests go through
 * sendControlByte, which resends a copy of lastPacket until its budget runs out; disconnect clears
 * commandChannel so a new session can be built.
 */
package app.bluetooth.link

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothSocket
import java.io.InputStream
import java.io.OutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.Hashtable
import app.util.Checksum
import kotlin.jvm.internal.n_2

// Holds the shared link state and parses incoming frames: the length and the
// checksum are verified before the frame is dispatched by its type.
class FrameHandler(deviceController: DeviceController?) {
    /**
     * Every companion method that touches device throws UninitializedPropertyAccessException until
     * a FrameHandler has been constructed, because device is lateinit.
     */
    companion object {
        lateinit var device: DeviceController
        @JvmField
        var commandChannel: CommandChannel? = null

        /**
         * With no channel this returns silently. A type that differs from the open channel's
         * reports INVALID_FUNCTION_IN_CURRENT_MODE and leaves the link open.
         */
        fun disconnect(type: ConnectionType) {
            var ch = commandChannel ?: return
            if (type != ch.connectionType) {
                device.notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "")
                return
            }

            var socket = ch.socket

            var type = ch.connectionType
            // The channel is stopped, and its receiver and sender are told to end, before the link
            // owners are reset and the transport is closed.
            ch.stop()

            ch.receiver?.cancel()
            ch.sender?.stopRequested = true

            ch.linkOwner.closeLink()
            ch.frameOwner.resetLink()

            // Each close has its own try, so a failure on one stream still lets the others close.
            // A null socket also lands in these catches and is only printed.
            if (type == ConnectionType.BLUETOOTH_2) {
                try {
                    socket!!.inputStream.close()
                } catch (t: Exception) {
                    t.printStackTrace()
                }

                try {
                    socket!!.outputStream.close()
                } catch (t: Exception) {
                    t.printStackTrace()
                }

                try {
                    socket!!.close()
                } catch (t: Exception) {
                    t.printStackTrace()
                }

            } else if (type == ConnectionType.BLUETOOTH_4) {
                // For the GATT transport only the GATT connection is disconnected; no streams are
                // closed here.
                ch.gatt?.disconnect()
            }

            // This is cleared last, and createSession builds a new channel only while it is null.
            commandChannel = null
        }

        /**
         * The command is not stored in lastPacket, so a later resend request cannot repeat it.
         * This throws if no channel is open.
         */
        fun sendPacket(data: ByteArray, ack: Byte) {
            commandChannel!!.send(Command(data, 0x00.toByte(), ack, null))
        }

        /**
         * Resends a copy of lastPacket carrying the given control byte. frameCount limits this to
         * two resends per command: the counts go 0 to 1, then 1 to 2, and a third request only
         * reports an error.
         */
        fun sendControlByte(cb: Byte) {
            var ackPkt: Command?
            when {
                // Control bytes 0 and 15 give CRC_ERROR; any other value gives COMM_ERROR.
                frameCount >= 2 -> {
                    if (cb != 0.toByte() && cb != 15.toByte()) {
                        device.notifyError(ErrorCode.COMM_ERROR, "")
                    } else {
                        device.notifyError(ErrorCode.CRC_ERROR, "")
                    }
                }
                // With nothing stored there is nothing to resend, so the request is dropped.
                lastPacket == null -> {
                }
                else -> {
                    ackPkt = lastPacket
                    ++frameCount

                    // A duplicate is changed rather than lastPacket itself, so the stored command
                    // keeps its original control byte for later resends.
                    ackPkt!!.duplicate().let { frame ->
                        frame.controlByte = cb
                        commandChannel!!.send(frame)
                    }
                }
            }
        }

        fun checkReady() {
            if (commandChannel == null) {
                device.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED, "")
            } else if (device.isReady()) {
                return
            } else {
                device.onNotReady()
            }
        }

        /**
         * Returns NONE while no channel exists.
         */
        fun getTransport(): ConnectionType = commandChannel?.connectionType ?: ConnectionType.NONE

        /**
         * Joins three tag, length and value items into one hex string. For example, a command of
         * "0102" has 4 hex digits, which makes 2 bytes, so lengthByte gets 2.
         */
        fun sendNextCommand() {
            if (commandChannel == null) {
                device.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED, "")
                return
            } else if (!device.isReady()) {
                device.onNotReady()
                return
            }

            // The three arrays are read at the same commandIndex, so each must have at least
            // commandIndex + 1 entries. This method never advances the index.
            var command = commandNames!![commandIndex]
            var key = keyNames!![commandIndex]
            var params = partC!![commandIndex]
            var subCommandData ="DF2E${HexCodec.lengthByte(command.length / 2)}$command" +
                    "DF4F${HexCodec.lengthByte(key.length / 2)}$key" +
                    "DF2B${HexCodec.lengthByte(params.length / 2)}$params"

            // The resend budget starts again at zero for each new command.
            frameCount = 0
            lastPacket = Command(CommandCodes.sendData, 0x00.toByte(), 0x00.toByte(), HexCodec.hexToBytes(subCommandData))
            commandChannel!!.send(lastPacket!!)
        }

        /**
         * Each call sends the next extraCommands entry. Once the entries run out, or if the array
         * is null, it posts a MapResultTask with resultTable to the device handler.
         */
        fun sendNextExtra() {
            val extraArr = extraCommands
            if (extraArr != null && extraIndex < extraArr.size) {
                if (commandChannel == null) {
                    device.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED, "")
                    return
                }

                if (!device.isReady()) {
                    device.onNotReady()
                    return
                }

                var str = extraCommands!![extraIndex]
                var subCommandData ="DF2B${HexCodec.lengthByte(str.length / 2)}$str"
                // The index moves only after the channel and readiness checks pass, so an entry
                // blocked by those checks is sent on the next call.
                ++extraIndex
                frameCount = 0
                var pkt = Command(CommandCodes.sendData, 0, 0, HexCodec.hexToBytes(subCommandData))

                lastPacket = pkt
                commandChannel!!.send(pkt)
                return
            }

            device.handler.post(MapResultTask(device, resultTable, 3))
        }

        var listener: DeviceControllerListener? = null
        var session: DeviceSession? = null
        var selections: Array<String>? = null
        var labels: Array<String>? = null

        var sessionLock: Any? = null
        var stateLock: Any? = null
        var callbackLock: Any? = null

        /**
         * Used in parallel with keyNames and partC by sendNextCommand.
         */
        @JvmField
        var commandNames: Array<String>? = null
        var keyNames: Array<String>? = null
        @JvmField
        var partC: Array<String>? = null
        var extraCommands: Array<String>? = null

        @JvmField
        var responseObject: Any? = null

        /**
         * Holds 101 entries in ascending order, at indexes 0 to 100.
         */
        val tableValues = doubleArrayOf(
            3.397, 3.442, 3.475, 3.500, 3.518, 3.534, 3.546, 3.555,
            3.565, 3.573, 3.579, 3.584, 3.588, 3.596, 3.601, 3.605,
            3.609, 3.613, 3.618, 3.621, 3.626, 3.629, 3.634, 3.637,
            3.641, 3.644, 3.648, 3.651, 3.654, 3.657, 3.661, 3.663,
            3.665, 3.669, 3.672, 3.675, 3.678, 3.681, 3.684, 3.688,
            3.692, 3.695, 3.698, 3.702, 3.706, 3.710, 3.714, 3.717,
            3.721, 3.726, 3.730, 3.734, 3.738, 3.743, 3.748, 3.753,
            3.758, 3.763, 3.768, 3.773, 3.778, 3.784, 3.787, 3.795,
            3.801, 3.806, 3.812, 3.819, 3.823, 3.830, 3.837, 3.843,
            3.850, 3.856, 3.862, 3.869, 3.877, 3.884, 3.889, 3.899,
            3.907, 3.914, 3.922, 3.932, 3.940, 3.948, 3.955, 3.966,
            3.975, 3.982, 3.993, 4.002, 4.011, 4.022, 4.033, 4.043,
            4.054, 4.066, 4.077, 4.092, 4.110
        )

        var lastError = ""
        var lastStatus = -0x1
        @JvmField
        var errorCount = 0
        @JvmField
        var powerSavingState = 0
        var linkActive = false
        var newProtocolEnabled = false
        var lowPowerNotified = false

        var busy = false
        var pendingCommand = ""
        var multiPartMode = false
        @JvmField
        var lastPacket: Command? = null
        /**
         * Counts how many times lastPacket has been resent since the last new command;
         * sendControlByte compares it to 2.
         */
        @JvmField
        var frameCount = 0
        var intBuffer: IntArray? = null
        var commandIndex = 0
        var extraIndex = 0
        var resultTable: Hashtable<*, *>? = null
    }

    /**
     * A null controller throws here. Each new instance replaces the shared device.
     */
    init {
        device = deviceController!!
    }

    var state = 0
    var callbacks: ArrayList<Any?>? = null
    var sequence: Int = 0

    /**
     * Only the first call after start or after disconnect builds a channel; later calls are
     * ignored. The listener is copied from the device at that point.
     */
    fun createSession(type: ConnectionType?, socket: BluetoothSocket?, gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, readQueue: PipedInputStream?, readThread: Any?, packetQueue: Hashtable<*, *>?, btIn: InputStream?, btOut: OutputStream?, pipeIn: PipedInputStream?, pipeOut: PipedOutputStream?) {
        if (commandChannel == null) {
            listener = device.listener
            commandChannel = CommandChannel(device, this, type, socket, gatt, characteristic, readQueue, readThread, packetQueue, btIn, btOut, pipeIn, pipeOut)
        }
    }

    fun processResponse(cmd: Command, isDuplicate: Boolean) {
        device.commandHandler.handleResponse(cmd, isDuplicate)
    }

    fun parseFrame(data: ByteArray, isDuplicate: Boolean) {
        // The payload length sits in bytes 3 and 4; the byte after the payload is the checksum
        if (data.size <= 5) {
            sendControlByte(0x0F)
            return
        }

        // Bytes 3 and 4 are read as a big-endian length. For example, 0x01 and 0x02 give 258, so
        // the frame needs at least 264 bytes.
        val payloadLen = ((data[3].toInt() and 0xFF) shl 8) or
                (data[4].toInt() and 0xFF)

        // Header, payload and checksum take payloadLen + 6 bytes. Extra trailing bytes are
        // accepted.
        if (data.size < payloadLen + 6) {
            sendControlByte(0x0F)
            return
        }

        // The checksum covers the five header bytes and the payload. With payloadLen 3, the sum is
        // taken over bytes 0 to 7 and compared with byte 8.
        val result = ByteArray(payloadLen + 5)
        data.copyInto(result, 0, 0, payloadLen + 5)

        if (Checksum.compute(result) != data[payloadLen + 5]) {
            sendControlByte(0x0F)
            return
        }

        // The command is built from the whole buffer, including any trailing bytes past the
        // checksum.
        val cmd = Command(data)

        // Any frame other than a notification or a resend request clears the stored packet unless it is a duplicate
        val packetChecksum = cmd.code
        // Notifications, resend requests (type 0x0F) and duplicate frames leave lastPacket in place.
        if (!packetChecksum.contentEquals(CommandCodes.NOTIFICATION) && !isDuplicate && cmd.type.toInt() != 0x0F) {
            @Suppress("UNUSED_EXPRESSION")
            lastPacket?.let { if (((it.code[1].toInt() and 255) % 2) == 0) {} }
            lastPacket = null
        }

        // Battery status reported with the frame
        when (cmd.batteryStatus.toInt()) {
            // The low-battery callback fires once. Any frame whose status is neither 1 nor 2
            // re-arms it.
            1 -> if (!lowPowerNotified) {
                listener!!.onBatteryLow(BatteryStatus.LOW)
                lowPowerNotified = true
            }
            // A critically low status skips dispatch for every command code except the six listed
            // here. Those six go on to dispatch without a callback and leave lowPowerNotified
            // unchanged.
            2 -> when {
                packetChecksum.contentEquals(CommandCodes.POWER_OFF) -> Unit
                packetChecksum.contentEquals(CommandCodes.NOTIFICATION) -> Unit
                packetChecksum.contentEquals(CommandCodes.DEVICE_INFO) -> Unit
                packetChecksum.contentEquals(CommandCodes.RESET) -> Unit
                packetChecksum.contentEquals(CommandCodes.CANCEL) -> Unit
                packetChecksum.contentEquals(CommandCodes.BATTERY_STATUS) -> Unit
                else -> { // Battery critically low
                    listener!!.onBatteryLow(BatteryStatus.CRITICALLY_LOW)
                    return
                }
            }
            else -> lowPowerNotified = false
        }

        // Dispatch by packet type
        when (cmd.type.toInt()) {
            // Type 0 frames are passed to the controller's command handler along with the
            // duplicate flag.
            0x00 -> processResponse(cmd, isDuplicate)
            // The peer asked for a resend, so lastPacket is sent again with control byte 0, within
            // the same two-resend budget.
            0x0F -> {
                sendControlByte(0)
            }
            0x0D -> {
                listener!!.onError(ErrorCode.CMD_NOT_SUPPORT, "")
            }
            0x0C -> {
                listener!!.onError(ErrorCode.INPUT_INVALID, "")
            }
            // A non-empty payload gives text naming the operation the device is busy with, matched
            // against known command codes. An empty payload, a null value, or no match gives empty
            // or unnamed info.
            0x0B -> {
                val rawData = cmd.data
                val debugInfo = if (rawData != null && rawData.isNotEmpty()) {
                    val tagStr = n_2.k("DF59", n_2.L(HexUtils.toHex(rawData))).value
                    if (tagStr != null) {
                        val tagBytes = HexUtils.fromHex(tagStr)
                        when {
                            tagBytes.contentEquals(CommandCodes.CHECK_CARD) -> "checkCard"
                            tagBytes.contentEquals(CommandCodes.START_PIN_ENTRY) -> "startPinEntry"
                            tagBytes.contentEquals(CommandCodes.ENCRYPT_DATA_WITH_SETTINGS) -> "encryptDataWithSettings"
                            tagBytes.contentEquals(CommandCodes.DISPLAY_PROMPT) -> "displayPrompt"
                            tagBytes.contentEquals(CommandCodes.ENABLE_ACCOUNT_SELECTION) -> "enableAccountSelection"
                            tagBytes.contentEquals(CommandCodes.ENABLE_INPUT_AMOUNT) -> "enableInputAmount"
                            tagBytes.contentEquals(CommandCodes.SET_AMOUNT) -> "setAmount"
                            tagBytes.contentEquals(CommandCodes.START_GET_PHONE_NUMBER) -> "startGetPhoneNumber"
                            // This one case is compared as text, ignoring case, instead of against
                            // a CommandCodes constant.
                            tagStr.equals("820E", ignoreCase = true) -> "onRequestEnablePinEntry"
                            tagBytes.contentEquals(CommandCodes.REQUEST_SET_AMOUNT) -> "onRequestSetAmount"
                            tagBytes.contentEquals(CommandCodes.WAITING_FOR_CARD) -> "onWaitingForCard"
                            tagBytes.contentEquals(CommandCodes.REQUEST_SELECT_APPLICATION) -> "onRequestSelectApplication"
                            tagBytes.contentEquals(CommandCodes.REQUEST_PIN_ENTRY) -> "onRequestPinEntry"
                            tagBytes.contentEquals(CommandCodes.REQUEST_FINAL_CONFIRM) -> "onRequestFinalConfirm"
                            tagBytes.contentEquals(CommandCodes.REQUEST_ONLINE_PROCESS) -> "onRequestOnlineProcess/onReturnBatchData/onReturnReversalData/onReturnTransactionResult"
                            else -> ""
                        }.let { "Device busy with command or waiting for callback: $it" }
                    } else ""
                } else ""
                listener!!.onError(ErrorCode.DEVICE_BUSY, debugInfo)
            }
            // Type 0x0A, and any type not listed in this when, is ignored without a callback.
            0x0A -> {
            }
            0x09 -> {
                listener!!.onError(ErrorCode.HARDWARE_NOT_SUPPORTED, "")
            }
        }
    }

}
