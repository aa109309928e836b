package app.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The audio-jack line to a reader: output goes to the reader, input comes from it; transferMode
 * is how bytes are carried (null until a task sets one).
 */
public class Channel {
    public TransferMode transferMode;
    public OutputStream output;
    public InputStream input;

    public void setTransferMode(TransferMode transferMode) {
        this.transferMode = transferMode;
    }

    public synchronized void write(byte[] bytes) throws IOException {
        output.write(bytes);
        output.flush();
    }
}
