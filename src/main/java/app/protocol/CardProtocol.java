package app.protocol;

/**
 * Builds the command frames sent to a card reader.
 */
public final class CardProtocol {

    /**
     * The frame statuses the reader reports: a header frame, the two timeouts and a frame that
     * reaches no listener.
     */
    public static final int[] codes = {58880, 61088, 61168, 61092};

    private CardProtocol() {
    }

    /**
     * A command frame: class byte, instruction byte, data length, then the data.
     */
    public static byte[] createCommand(byte cla, byte ins, byte[] data) {
        final int length = data == null ? 0 : data.length;
        final byte[] command = new byte[3 + length];
        command[0] = cla;
        command[1] = ins;
        command[2] = (byte) length;
        if (length > 0) {
            System.arraycopy(data, 0, command, 3, length);
        }
        return command;
    }

    /**
     * The frame as upper-case hex text, the form the reader link sends.
     */
    public static String serialize(byte[] command) {
        final StringBuilder sb = new StringBuilder(command.length * 2);
        for (byte b : command) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
