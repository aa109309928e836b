package app.bluetooth.link

import kotlin.jvm.internal.n_2
import util.Checksum

// Holds the shared link state and parses incoming frames: the length and the
// checksum are verified before the frame is dispatched by its type.
class FrameHandler {

    companion object {
        var listener: DeviceListener? = null
        var session: DeviceSession? = null
        var lastPacket: Command? = null
        var selections: Array<String>? = null
        var labels: Array<String>? = null
        var lastError: String = ""
        var errorCount: Int = 0
        var powerSavingState: Int = 0
        var lowPowerNotified: Boolean = false
        var busy: Boolean = false
        var pendingCommand: String = ""
    }

    var callbacks: ArrayList<Any?>? = null
    var sequence: Int = 0

    fun parseFrame(data: ByteArray, isDuplicate: Boolean) {
        // The payload length sits in bytes 3 and 4; the byte after the payload is the checksum
        if (data.size <= 5) {
            sendControlByte(0x0F)
            return
        }

        // Bytes 3 and 4 are read big-endian and masked to unsigned, so the length ranges from 0 to
        // 65535.
        val payloadLen = ((data[3].toInt() and 0xFF) shl 8) or
                (data[4].toInt() and 0xFF)

        // Requires the header bytes, payloadLen bytes of payload and the trailing checksum byte.
        // For example, payloadLen 0x0010 (bytes 3 and 4 = 0x00, 0x10) needs at least 22 bytes.
        if (data.size < payloadLen + 6) {
            sendControlByte(0x0F)
            return
        }

        // The checksum covers only the first payloadLen + 5 bytes; anything past the checksum byte
        // is ignored.
        val result = ByteArray(payloadLen + 5)
        data.copyInto(result, 0, 0, payloadLen + 5)

        // A mismatch is answered with the same 0x0F control byte as a length error.
        if (Checksum.compute(result) != data[payloadLen + 5]) {
            sendControlByte(0x0F)
            return
        }

        val cmd = Command(data)

        // Any frame other than a notification clears the stored packet unless it is a duplicate
        val packetChecksum = cmd.code
        // Notifications and duplicate frames leave lastPacket in place.
        if (!packetChecksum.contentEquals(CommandCodes.NOTIFICATION) && !isDuplicate) {
            @Suppress("UNUSED_EXPRESSION")
            lastPacket?.let { if (((it.code[1].toInt() and 255) % 2) == 0) {} }
            lastPacket = null
        }

        // Battery status reported with the frame
        when (cmd.batteryStatus.toInt()) {
            1 -> if (!lowPowerNotified) {
                listener!!.onBatteryLow(BatteryStatus.LOW)
                lowPowerNotified = true
            }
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
            0x00 -> processResponse(cmd, isDuplicate)
            // A received 0x0F frame is answered with control byte 0.
            0x0F -> {
                sendControlByte(0)
            }
            0x0D -> {
                listener!!.onError(DeviceError.CMD_NOT_SUPPORT, "")
            }
            0x0C -> {
                listener!!.onError(DeviceError.INPUT_INVALID, "")
            }
            // The DF59 tag taken from the payload names the command the device is busy with. A
            // missing tag or empty payload gives empty debug text, and an unrecognised tag gives
            // the prefix with no name.
            0x0B -> {
                val rawData = cmd.data
                val debugInfo = if (rawData != null && rawData.isNotEmpty()) {
                    val tagStr = n_2.k("DF59", n_2.L(HexUtils.toHex(rawData))).e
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
                            // This code is matched as hex text, case-insensitively, rather than
                            // against a byte constant.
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
                // onError is called for DEVICE_BUSY even when the debug text is empty.
                listener!!.onError(DeviceError.DEVICE_BUSY, debugInfo)
            }
            // Type 0x0A and unlisted types are ignored.
            0x0A -> {
            }
            0x09 -> {
                listener!!.onError(DeviceError.HARDWARE_NOT_SUPPORTED, "")
            }
        }
    }

}
