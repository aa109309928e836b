/*
 * Adds no state or behaviour; both constructors go straight to j3.Command, one from separate
 * parts, one from a whole frame's bytes.
 */
package app.bluetooth.link;

/**
 * A frame of the reader link (also called a frame by the link code); see j3.Command for its bytes.
 */
public class Command extends j3.Command {

    public Command(byte[] code, byte controlByte, byte batteryStatus, byte[] data) {
        super(code, controlByte, batteryStatus, data);
    }

    public Command(byte[] frame) {
        super(frame);
    }
}
