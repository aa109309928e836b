/*
 * Builds a command with flags 0, taking the payload before the code, the reverse of Command's
 * argument order.
 */
package app.headset;

/**
 * A command built from its payload and code; the flags byte starts at 0.
 */
public final class CommandPacket extends Command {
    public CommandPacket(byte[] payload, byte code) {
        super(code, (byte) 0, payload);
    }
}
