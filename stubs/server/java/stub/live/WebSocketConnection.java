/*
 * Stand-in for the live-auction realtime server's WebSocket side (RFC 6455), used by tests and the start
 * command: one accepted connection after its upgrade handshake. Text frames (fragmented or not) go to the
 * listener, a ping gets its pong, a close frame is answered and ends the connection. Frames from the server
 * are sent unmasked, as the RFC requires.
 */
package stub.live;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.function.Consumer;

/** One WebSocket connection. {@link #run(Consumer)} reads until the peer closes or the socket fails. */
public final class WebSocketConnection {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int TEXT = 0x1, BINARY = 0x2, CONTINUATION = 0x0, CLOSE = 0x8, PING = 0x9, PONG = 0xA;

    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    /** Who the connection belongs to (a customer id), or null for a guest. */
    public final String userId;
    private volatile boolean open = true;

    WebSocketConnection(Socket socket, DataInputStream in, String userId) throws IOException {
        this.socket = socket;
        this.in = in;
        this.out = socket.getOutputStream();
        this.userId = userId;
    }

    /** The Sec-WebSocket-Accept value answering a client's Sec-WebSocket-Key. */
    static String acceptKey(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key.trim() + GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the 101 answer of the upgrade handshake. */
    void handshake(String key) throws IOException {
        String answer = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + acceptKey(key) + "\r\n\r\n";
        synchronized (out) {
            out.write(answer.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    public boolean isOpen() {
        return open;
    }

    /** Sends one text frame; a connection that went away is closed quietly. */
    public void send(String text) {
        try {
            frame(TEXT, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            close();
        }
    }

    /** Sends a close frame and closes the socket. */
    public void close() {
        if (!open) return;
        try {
            frame(CLOSE, new byte[]{0x03, (byte) 0xE8}); // 1000: normal closure
        } catch (IOException ignored) {
            // already gone
        }
        open = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing left to do
        }
    }

    private void frame(int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            if (!open) throw new IOException("closed");
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >>> (8 * i)));
            }
            out.write(payload);
            out.flush();
        }
    }

    /** Reads frames until the connection ends, giving each text message to the listener. */
    void run(Consumer<String> onText) {
        StringBuilder fragments = null;
        try {
            while (open) {
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                // Unlike RFC 6455, which has a server fail the connection on an unmasked client
                // frame or on reserved bits it did not negotiate, this stub reads such frames like
                // any other.
                boolean fin = (b0 & 0x80) != 0, masked = (b1 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if (masked) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                if (masked) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                switch (opcode) {
                    case TEXT, CONTINUATION -> {
                        // A new text frame that arrives while a fragmented message is still open
                        // starts the message over here, while RFC 6455 treats it as a protocol
                        // error and fails the connection.
                        if (opcode == TEXT) fragments = new StringBuilder();
                        if (fragments == null) break; // a continuation of a binary message
                        // The payload is decoded without validation, whereas RFC 6455 fails the
                        // connection on invalid UTF-8; the JDK decoder puts replacement characters
                        // in place of bad bytes instead.
                        fragments.append(new String(payload, StandardCharsets.UTF_8));
                        if (fin) {
                            onText.accept(fragments.toString());
                            fragments = null;
                        }
                    }
                    case BINARY -> fragments = null;
                    case PING -> frame(PONG, payload);
                    case PONG -> { }
                    case CLOSE -> {
                        close();
                        return;
                    }
                    default -> {
                        close();
                        return;
                    }
                }
            }
        } catch (EOFException e) {
            // the peer went away without a close frame
        } catch (IOException e) {
            // the socket failed or was closed here
        } finally {
            open = false;
            try {
                socket.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
