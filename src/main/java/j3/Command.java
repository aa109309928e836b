/*
 * Encodes a frame for sending with toBytes and decodes a received one with the byte-array
 * constructor, both on the same layout, so a frame from toBytes read back gives the same code, low
 * four control bits, battery status and data. duplicate makes a copy that shares no arrays with
 * the original.
 */
package j3;

/**
 * One frame of the reader protocol: a link byte (control or type in the low four bits, battery
 * status in the high four), a two-byte code, a big-endian payload length, the payload and an XOR
 * checksum over everything before it.
 */
public class Command {
    public byte[] code;
    public byte controlByte;
    public byte type;
    public byte batteryStatus;
    public byte[] data;

    public Command(byte[] code, byte controlByte, byte batteryStatus, byte[] data) {
        this.code = code;
        this.controlByte = controlByte;
        // Here type takes the whole controlByte, unmasked; only toBytes drops its high four bits.
        this.type = controlByte;
        this.batteryStatus = batteryStatus;
        // A null payload becomes an empty array, so toBytes and duplicate always have a length to
        // use.
        this.data = data == null ? new byte[0] : data;
    }

    /** Reads a received frame whose length and checksum were already checked. */
    public Command(byte[] frame) {
        this.type = (byte) (frame[0] & 0x0F);
        this.controlByte = this.type;
        this.batteryStatus = (byte) ((frame[0] >> 4) & 0x0F);
        this.code = new byte[]{frame[1], frame[2]};
        // The two length bytes are read high first: 0x01 then 0x02 give 258 payload bytes, copied
        // from offset 5.
        int length = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        this.data = new byte[length];
        System.arraycopy(frame, 5, this.data, 0, length);
    }

    public byte[] code() {
        return code;
    }

    public byte[] data() {
        return data;
    }

    public Command duplicate() {
        return new Command(code.clone(), controlByte, batteryStatus, data.clone());
    }

    public byte[] toBytes() {
        // Five header bytes plus the checksum byte, so an empty payload gives a six-byte frame.
        byte[] frame = new byte[data.length + 6];
        frame[0] = (byte) ((batteryStatus << 4) | (controlByte & 0x0F));
        frame[1] = code[0];
        frame[2] = code[1];
        frame[3] = (byte) (data.length >> 8);
        frame[4] = (byte) data.length;
        System.arraycopy(data, 0, frame, 5, data.length);
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum ^= frame[i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }
}
