package app.bluetooth.link

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothSocket
import java.io.InputStream
import java.io.OutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.Hashtable

class FrameHandler(deviceController: DeviceController?) {
    companion object {
        lateinit var device: DeviceController
        var commandChannel: CommandChannel? = null

        /**
         * Only the channel whose connection type matches the requested one is torn down; a
         * mismatch reports an error and leaves the channel and its streams open.
         */
        fun disconnect(type: ConnectionType) {
            var ch = commandChannel ?: return
            if (type != ch.connectionType) {
                device.notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "")
                return
            }

            // The socket and type are read before stop() so the stream and socket closes below
            // still use this channel's values.
            var socket = ch.socket

            var type = ch.connectionType
            ch.stop()

            ch.receiver?.cancel()
            ch.sender?.stopRequested = true

            ch.linkOwner.closeLink()
            ch.frameOwner.resetLink()

            // Each close sits in its own try so a failure on one stream still lets the other
            // stream and the socket close.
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
                ch.gatt?.disconnect()
            }

            // Cleared last, so later calls report COMM_LINK_UNINITIALIZED until createSession
            // builds a new channel.
            commandChannel = null
        }

        fun sendPacket(data: ByteArray, ack: Byte) {
            commandChannel!!.send(Frame(data, 0x00.toByte(), ack, null))
        }

        /**
         * Resends a copy of lastPacket with the given control byte, so the stored frame keeps its
         * original control byte.
         */
        fun sendControlByte(cb: Byte) {
            var ackPkt: Frame?
            when {
                // The retry budget is reset to 0 on each new command, so at most two resends
                // happen before an error is reported instead. A control byte of 0 or 15 is
                // reported as CRC_ERROR, and any other value as COMM_ERROR.
                frameCount >= 2 -> {
                    if (cb != 0.toByte() && cb != 15.toByte()) {
                        device.notifyError(ErrorCode.COMM_ERROR, "")
                    } else {
                        device.notifyError(ErrorCode.CRC_ERROR, "")
                    }
                }
                // With no frame sent yet, there is nothing to resend and the call does nothing.
                lastPacket == null -> {
                }
                else -> {
                    ackPkt = lastPacket
                    ++frameCount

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
                throw NullPointerException()
            } else {
                device.onNotReady()
            }
        }

        fun getTransport(): ConnectionType = commandChannel?.connectionType ?: ConnectionType.NONE

        /**
         * commandNames, keyNames and partC are indexed together by commandIndex, so all three must
         * be set and at least commandIndex + 1 long.
         */
        fun sendNextCommand() {
            if (commandChannel == null) {
                device.notifyError(ErrorCode.COMM_LINK_UNINITIALIZED, "")
                return
            } else if (!device.isReady()) {
                device.onNotReady()
                return
            }

            var command = commandNames!![commandIndex]
            var key = keyNames!![commandIndex]
            var params = partC!![commandIndex]
            // Each field is a tag, a length byte and the hex data. The length is half the hex
            // length, so "0A0B" gives a length of 2.
            var subCommandData ="DF2E${HexCodec.lengthByte(command.length / 2)}$command" +
                    "DF4F${HexCodec.lengthByte(key.length / 2)}$key" +
                    "DF2B${HexCodec.lengthByte(params.length / 2)}$params"

            // The resend count restarts here, and lastPacket is kept so sendControlByte can repeat
            // this frame.
            frameCount = 0
            lastPacket = Frame(CommandCodes.sendData, 0x00.toByte(), 0x00.toByte(), HexCodec.hexToBytes(subCommandData))
            commandChannel!!.send(lastPacket!!)
        }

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
                // The index moves forward before sending, so a resend goes through sendControlByte
                // and never sends the next extra.
                ++extraIndex
                frameCount = 0
                var pkt = Frame(CommandCodes.sendData, 0, 0, HexCodec.hexToBytes(subCommandData))

                lastPacket = pkt
                commandChannel!!.send(pkt)
                return
            }

            // Runs only once every extra command is sent or none are set. The result is handed to
            // the device handler instead of sending another frame.
            device.handler.post(MapResultTask(device, resultTable, 3))
        }

        var sessionLock: Any? = null
        var stateLock: Any? = null
        var callbackLock: Any? = null

        @JvmField
        var commandNames: Array<String>? = null
        var keyNames: Array<String>? = null
        @JvmField
        var partC: Array<String>? = null
        var extraCommands: Array<String>? = null

        @JvmField
        var responseObject: Any? = null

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
        var errorCount = 0
        var powerSavingState = 0
        var linkActive = false
        var newProtocolEnabled = false
        var lowPowerNotified = false

        var busy = false
        var pendingCommand = ""
        var multiPartMode = false
        var lastPacket: Frame? = null
        var frameCount = 0
        var intBuffer: IntArray? = null
        var commandIndex = 0
        var extraIndex = 0
        var resultTable: Hashtable<*, *>? = null
    }

    init {
        // A null controller throws here. The shared device is replaced by each new FrameHandler.
        device = deviceController!!
    }

    var state = 0
    var callbacks: ArrayList<*>? = null

    fun createSession(type: ConnectionType?, socket: BluetoothSocket?, gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, readQueue: PipedInputStream?, readThread: Any?, packetQueue: Hashtable<*, *>?, btIn: InputStream?, btOut: OutputStream?, pipeIn: PipedInputStream?, pipeOut: PipedOutputStream?) {
        // Only the first session is created; later calls are ignored until disconnect clears
        // commandChannel.
        if (commandChannel == null) {
            commandChannel = CommandChannel(device, this, type, socket, gatt, characteristic, readQueue, readThread, packetQueue, btIn, btOut, pipeIn, pipeOut)
        }
    }
}
