/*
 * Runs one background loop chosen by mode for the object passed as owner, which the loop casts to
 * the type that mode expects. Mode 0 sleeps on the CommandQueue's queueLock and plays queued items
 * in order; modes 1 and 2 are one-shot timers that act only if nothing sets running first; mode 4
 * polls the SPP input stream for one framed response. Mode 3 and modes above 4 loop on shared
 * AppState flags, reading only when reading is enabled, the link is up and no command is busy, and
 * hand parsed CardFrame objects or status codes to the owner's listener or a static callback. The
 * meaning of running flips between the one-shot and the looping modes.
 */
package app.headset;

import android.util.Log;

import java.io.IOException;

import app.bluetooth.BleController;
import app.bluetooth.SppController;
import events.DataCallback;
import app.link.LinkSession;
import app.protocol.AppState;
import app.protocol.CardFrame;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import readerlog.CardLog;
import app.reader.ReaderImpl;

/**
 * Worker thread shared by several transports. {@link #mode} selects the loop
 * and {@link #owner} is the object it works for:
 * <ul>
 *   <li>0: drains the {@link CommandQueue} and plays each queued command;</li>
 *   <li>1: waits for a response on a {@code com.bbpos.bbdevice.u0_2}, then resends
 *       the packet or reports a timeout;</li>
 *   <li>2: calls {@link LinkSession#onTimeout()} unless stopped within 1 s;</li>
 *   <li>3: reads card data through {@link ReaderImpl};</li>
 *   <li>4: reads one response from the {@link SppController} socket;</li>
 *   <li>any other mode: reads responses collected by the {@link BleController}.</li>
 * </ul>
 * In modes 3 and 5 the loop runs while {@link #running} is set; in the other
 * modes setting it stops the thread.
 */
public final class WorkerThread extends Thread {
    public static final int defaultMode = 0;
    public int mode;
    public final Object owner;
    /**
     * Acts as a stop flag for modes 0, 1, 2 and 4 and as a run flag for the looping modes. The
     * (int, Object) constructor clears it, while the (Object, int) and BleController constructors
     * set it; receiveResponse also sets it itself once it has a frame or hits its poll limit.
     */
    public boolean running;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                while (!running) {
                    synchronized (((CommandQueue) this.owner).queueLock) {
                        // The loop around wait guards against wakeups that find the queue still
                        // empty; it ends when an item arrives or the worker is stopped.
                        while (!this.running && ((CommandQueue) this.owner).pendingQueue.size() <= 0) {
                            try {
                                ((CommandQueue) this.owner).queueLock.wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    // Checked again outside the lock because a stop also wakes the wait; items are
                    // taken from the front, so commands play in the order they were queued.
                    if (!this.running) {
                        CommandQueue queue = (CommandQueue) this.owner;
                        // remove(0) runs outside queueLock; the synchronized list keeps it
                        // consistent, and with a single worker the item seen by the size check is
                        // still there.
                        CommandQueue.playCommand(queue, (CodeHolder) queue.pendingQueue.remove(0));
                    }
                }
                return;
            case 1:
                int timeoutCount = 0;
                try {
                    // Waits in 100 ms steps until running is set or the limit passes, which is
                    // 1000 ms normally and 9000 ms when flag h is set; for example, 10 steps end
                    // the 1000 ms wait.
                    do {
                        if (this.running) {
                            break;
                        }
                        Thread.sleep(100L);
                        timeoutCount++;
                    } while (timeoutCount * 100 < (com.bbpos.bbdevice.v0_2.h ? 9000 : 1000));
                } catch (InterruptedException e) {
                    // an interrupt ends the wait early
                }
                // If not stopped and the owner's field m is set, n below 4 is raised and e is
                // called with the packet; otherwise a packet field a of 126 selects d0(false), any
                // other value selects M with TIMEOUT, and j follows.
                if (!this.running) {
                    com.bbpos.bbdevice.y0_2 packet = ((com.bbpos.bbdevice.u0_2) this.owner).m;
                    if (packet != null) {
                        com.bbpos.bbdevice.u0_2 target = (com.bbpos.bbdevice.u0_2) this.owner;
                        if (target.n < 4) {
                            target.n++;
                            target.e(packet);
                        } else {
                            if (packet.a == 126) {
                                target.a.d0(false);
                            } else {
                                target.a.M(app.bluetooth.link.CommandCode.TIMEOUT, "");
                            }
                            target.j();
                        }
                    }
                }
                return;
            case 2:
                LinkSession owner = (LinkSession) this.owner;
                Thread.currentThread().getId();
                int i = 0;
                // Makes up to 10 sleeps of 100 ms, so a stop within about one second suppresses
                // onTimeout; an interrupt only shortens one step.
                while (i < 10 && !this.running) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                    i++;
                }
                if (!this.running) {
                    owner.onTimeout();
                }
                return;
            case 3:
                readLoop();
                return;
            case 4:
                receiveResponse();
                return;
        }
        // Any mode other than 0 to 4, including the BleController constructor's mode 5, reaches
        // this loop.
        readBleResponses();
    }

    public WorkerThread(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
        this.running = false;
    }

    public WorkerThread(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.running = true;
    }

    public WorkerThread(BleController controller) {
        this(controller, 5);
    }

    /** Polls the SPP socket input stream until one response frame arrives or the poll limit is reached. */
    private void receiveResponse() {
        while (true) {
            SppController spp = (SppController) this.owner;
            // Gives up once pendingCount, raised by each empty pass, reaches retryDelay;
            // pendingCount is not reset in this method, so a count left from an earlier call
            // shortens the wait.
            if (spp.pendingCount >= spp.retryDelay || this.running) {
                break;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            SppController controller = (SppController) this.owner;
            byte[] responseBuffer = controller.readBuffer;
            int available;
            read: {
                if (SppController.ready) {
                    // A fresh 1024-byte buffer is used on each pass so bytes from an earlier pass
                    // are not read as a new frame; the 300 ms sleep gives the device time to
                    // answer before available() is checked.
                    controller.writeBuffer = new byte[1024];
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    try {
                        available = controller.inputStream.available();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        available = 0;
                    }
                    if (available != 0) {
                        // keeps reading until a frame starting with 0x02 and longer than 5 bytes arrives
                        while (true) {
                            try {
                                // Each read overwrites the buffer from its start, so a read of 5
                                // bytes or fewer, or one not starting with 2, is dropped and
                                // reading goes on; end of stream or an IOException (-1) leaves the
                                // loop with nothing.
                                available = controller.inputStream.read(controller.writeBuffer);
                            } catch (IOException e4) {
                                e4.printStackTrace();
                                available = -1;
                            }
                            if (available < 0) {
                                break;
                            }
                            try {
                                Thread.sleep(150L);
                            } catch (InterruptedException e5) {
                                e5.printStackTrace();
                            }
                            if (available > 5) {
                                byte[] raw = controller.writeBuffer;
                                if (raw[0] == 2) {
                                    if (available > 0) {
                                        // For device type 12, the first byte and one trailing byte
                                        // are dropped: 10 bytes read give 8 bytes, raw[1] to
                                        // raw[8], at the start of readBuffer.
                                        if (CardProtocol.deviceType == 12) {
                                            if (available - 2 > responseBuffer.length) {
                                                break;
                                            }
                                            available -= 2;
                                            System.arraycopy(raw, 1, responseBuffer, 0, available);
                                            break read;
                                        }
                                        // Otherwise raw[1] and raw[2] hold a little-endian payload
                                        // length, and the payload starts at raw[3]; raw[1] = 0x10
                                        // and raw[2] = 0x01 give 16 + 256 = 272 bytes, and a
                                        // length running past either buffer is rejected.
                                        int frameLen = (raw[1] & 255) + ((raw[2] & 255) * 256);
                                        if (frameLen > raw.length - 3 || frameLen > responseBuffer.length) {
                                            break;
                                        }
                                        available = frameLen;
                                        System.arraycopy(raw, 3, responseBuffer, 0, available);
                                        byte[] resp = new byte[available];
                                        System.arraycopy(controller.writeBuffer, 3, resp, 0, available);
                                        try {
                                            Thread.sleep(30L);
                                        } catch (InterruptedException e6) {
                                            e6.printStackTrace();
                                        }
                                        break read;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached by every path that did not break out of the read block with a frame, so
                // a missing, short or oversized frame counts as an empty pass.
                available = 0;
            }
            // An empty pass raises pendingCount and costs at least 200 ms of sleep, or 500 ms when
            // ready is set.
            if (available <= 0) {
                ((SppController) this.owner).pendingCount++;
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e7) {
                    e7.printStackTrace();
                }
                continue;
            }
            // Set so the loop ends after this one frame; here running marks the read as done
            // rather than asking for more.
            this.running = true;
            CardFrame cardFrame = new CardFrame();
            byte[] recvBuffer = new byte[available];
            System.arraycopy(((SppController) this.owner).readBuffer, 0, recvBuffer, 0, available);
            parse: {
                // Frames starting with 2 whose byte 3 is one of seven type values go to
                // readCardData at offset 3. Otherwise, when byte 1 is 2, byte 4 tested against the
                // same seven values picks readAfterAck over keepWhole, and any other frame is kept
                // whole.
                if (recvBuffer.length > 3 && recvBuffer[0] == 2) {
                    byte type = recvBuffer[3];
                    if (type == -128 || type == -127 || type == -125 || type == -124 || type == -123 || type == -122 || type == -64) {
                        com.bumptech.glide.StxFrames.readCardData(recvBuffer, cardFrame, 3);
                        break parse;
                    }
                }
                if (recvBuffer.length > 4 && recvBuffer[1] == 2) {
                    if (recvBuffer[4] != -128) {
                        byte type = recvBuffer[4];
                        if (type != -127 && type != -125 && type != -124 && type != -123 && type != -122 && type != -64) {
                            com.bumptech.glide.StxFrames.keepWhole(recvBuffer, cardFrame);
                        } else {
                            com.bumptech.glide.StxFrames.readAfterAck(recvBuffer, cardFrame);
                        }
                    } else {
                        com.bumptech.glide.StxFrames.readAfterAck(recvBuffer, cardFrame);
                    }
                } else {
                    com.bumptech.glide.StxFrames.keepWhole(recvBuffer, cardFrame);
                }
            }
            CardProtocol.format(((SppController) this.owner).readBuffer);
            CardLog.trace();
            SppController.callback.onFrame(cardFrame);
            break;
        }
        // Reached after a frame, a stop or the poll limit; commandBusy and the controller's busy
        // flag are cleared on every exit.
        SppController spp = (SppController) this.owner;
        // Only reaching the poll limit leads here: the listener gets timeout(24), and for reader
        // type 10 one command is exchanged with commandBusy set around it.
        if (spp.pendingCount >= spp.retryDelay) {
            this.running = true;
            DataCallback cb = SppController.callback;
            synchronized (CardLog.class) {
            }
            ((AppState) cb.target).listener.timeout(24);
            if (AppState.readerType == 10) {
                ResponseBuffer resp = new ResponseBuffer();
                AppState.commandBusy = true;
                AppState.prepareCommand();
                ((AppState) cb.target).exchange("7346E131", 0, resp);
                AppState.commandBusy = false;
            }
        }
        ((SppController) this.owner).busy = false;
        AppState.commandBusy = false;
    }

    /** Reads the frames collected by the BLE controller and forwards them to its callback. */
    private void readBleResponses() {
        byte[] responseBuffer = new byte[2048];
        while (this.running) {
            // Reads only while reading is enabled, the link is connected and no command is in
            // progress, so command exchanges do not race this loop.
            if (AppState.readEnabled && AppState.connected && !AppState.commandBusy) {
                AppState.readInProgress = true;
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
                BleController ble = (BleController) this.owner;
                int respLen = 0;
                if (ble.bufferLock != null) {
                    synchronized (ble.bufferLock) {
                        try {
                            // Waits at most 400 ms for the controller's notify; frameReady, not
                            // the wake-up, decides whether there is data, so a wait that times out
                            // with a frame ready still reads it.
                            ble.bufferLock.wait(400L);
                            // The condition is false only when readEnabled, connected and
                            // commandBusy are all set, so a command that starts during the wait
                            // blocks the read while the link stays up.
                            if (!(AppState.readEnabled && AppState.connected && AppState.commandBusy) && ble.frameReady) {
                                ble.frameReady = false;
                                if (ble.completeFrames.size() > 0) {
                                    int count = ble.completeFrames.size();
                                    // Only the last collected frame is copied, yet all are
                                    // cleared: with 3 frames collected, first is 2, and frames 0
                                    // and 1 are dropped.
                                    int first = count - 1;
                                    int bytesLen = 0;
                                    for (int i = first; i < count; i++) {
                                        bytesLen += ((byte[]) ble.completeFrames.get(i)).length;
                                    }
                                    int index = 0;
                                    for (int i = first; i < count; i++) {
                                        byte[] frame = (byte[]) ble.completeFrames.get(i);
                                        System.arraycopy(frame, 0, responseBuffer, index, frame.length);
                                        index += frame.length;
                                    }
                                    respLen = index;
                                    ble.completeFrames.clear();
                                    Log.i("BTLE_Controller", "## Resp = " + respLen + " bytes");
                                } else {
                                    Log.i("BTLE_Controller", "## No Resp ");
                                }
                            }
                        } catch (InterruptedException e4) {
                            respLen = 0;
                        }
                    }
                }
                if (respLen > 0) {
                    int type = CardProtocol.deviceType;
                    // Types 24 and 28 drop responses with 97, 1 at bytes 10 and 11. Type 19 turns
                    // 2, -96 there into a status-61088 frame and -18, -16 into 61168 instead of
                    // parsing. A length above 12 keeps both bytes inside this response.
                    if (type != 24 && type != 28) {
                        if (type == 19) {
                            if (respLen > 12 && responseBuffer[10] == 2 && responseBuffer[11] == -96) {
                                CardFrame cardFrame = new CardFrame();
                                cardFrame.status = 61088;
                                BleController.callback.onFrame(cardFrame);
                                try {
                                    Thread.sleep(100L);
                                } catch (InterruptedException e5) {
                                    e5.printStackTrace();
                                }
                                continue;
                            }
                            if (respLen > 12 && responseBuffer[10] == -18 && responseBuffer[11] == -16) {
                                CardFrame cardFrame = new CardFrame();
                                cardFrame.status = 61168;
                                BleController.callback.onFrame(cardFrame);
                                try {
                                    Thread.sleep(100L);
                                } catch (InterruptedException e6) {
                                    e6.printStackTrace();
                                }
                                continue;
                            }
                        }
                    } else if (respLen > 12 && responseBuffer[10] == 97 && responseBuffer[11] == 1) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e7) {
                            e7.printStackTrace();
                        }
                        continue;
                    }
                    // Every other response is copied to an exact-length array, parsed into a
                    // CardFrame and forwarded to the BLE callback.
                    byte[] requestResponse = new byte[respLen];
                    System.arraycopy(responseBuffer, 0, requestResponse, 0, respLen);
                    CardFrame cardFrame = new CardFrame();
                    CardProtocol.parseFrame(requestResponse, cardFrame);
                    CardProtocol.toHex(requestResponse);
                    CardLog.trace();
                    BleController.callback.onFrame(cardFrame);
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e8) {
                    e8.printStackTrace();
                }
                AppState.readInProgress = false;
            } else {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // While reading is disabled but the link is up, device types 19, 24 and 28 get a
                // status-61092 frame about once a second (100 + 900 ms) unless a command is in
                // progress; other types just poll every 100 ms.
                if (!AppState.readEnabled && AppState.connected) {
                    int type = CardProtocol.deviceType;
                    if (type != 19 && type != 28 && type != 24) {
                        continue;
                    }
                    try {
                        Thread.sleep(900L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    if (!AppState.commandBusy) {
                        if (CardProtocol.deviceType == 19) {
                            CardFrame cardFrame = new CardFrame();
                            cardFrame.status = 61092;
                            BleController.callback.onFrame(cardFrame);
                            continue;
                        }
                        CardFrame cardFrame = new CardFrame();
                        cardFrame.status = 61092;
                        BleController.callback.onFrame(cardFrame);
                    }
                }
            }
        }
        ((BleController) this.owner).readerThread = null;
    }

    /** Reads raw card data through the reader and polls for card presence while idle. */
    private void readLoop() {
        // Runs while running stays set; each active pass asks the reader for data, and each idle
        // pass may poll for card presence.
        while (this.running) {
            if (AppState.readEnabled && AppState.connected && !AppState.commandBusy) {
                AppState.readInProgress = true;
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ResponseBuffer responseBuffer = new ResponseBuffer();
                // Only a result of 1 leads to the data being examined; any other result goes
                // straight to the closing sleep and flag updates.
                int res = ReaderImpl.controller.exchange(null, 1, responseBuffer);
                if (res == 1) {
                    byte[] responseBytes = responseBuffer.data;
                    // Data that is null, 2 bytes or shorter, or starting with 2, 1, 107, 76 is
                    // ignored.
                    if (!(responseBytes == null || responseBytes.length <= 2 || (responseBytes.length > 3 && responseBytes[0] == 2 && responseBytes[1] == 1 && responseBytes[2] == 107 && responseBytes[3] == 76))) {
                        // A response starting with 3, -93 restarts the read with the lastRead
                        // values kept in AppState.
                        if (responseBytes[0] == 3 && responseBytes[1] == -93) {
                            AppState.readAttempted = true;
                            AppState.readInProgress = false;
                            ReaderImpl.controller.restartRead(AppState.lastReadMode, AppState.lastReadTimeout, AppState.lastReadType, AppState.lastReadFlags);
                        } else {
                            // For device type 8, the same two byte pairs at 10 and 11 as on BLE
                            // become listener.timeout(61088) or timeout(61168) instead of card
                            // data.
                            if (CardProtocol.deviceType == 8) {
                                if (responseBytes.length > 12 && responseBytes[10] == 2 && responseBytes[11] == -96) {
                                    ((ReaderImpl) this.owner).listener.timeout(61088);
                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e2) {
                                        e2.printStackTrace();
                                    }
                                    continue;
                                }
                                if (responseBytes.length > 12 && responseBytes[10] == -18 && responseBytes[11] == -16) {
                                    ((ReaderImpl) this.owner).listener.timeout(61168);
                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e3) {
                                        e3.printStackTrace();
                                    }
                                    continue;
                                }
                            }
                            byte[] resp = new byte[responseBytes.length];
                            System.arraycopy(responseBytes, 0, resp, 0, responseBytes.length);
                            CardFrame cardFrame = new CardFrame();
                            CardProtocol.parseFrame(resp, cardFrame);
                            CardProtocol.format(resp);
                            synchronized (CardLog.class) {
                            }
                            ((ReaderImpl) this.owner).listener.swipeMSRData(cardFrame);
                        }
                    }
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                }
                AppState.readInProgress = false;
                AppState.readAttempted = true;
            } else {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e5) {
                    e5.printStackTrace();
                }
                // Idle polling is only for device types 8 and 14, while reading is disabled and
                // the link is up: after an extra 900 ms, the status is queried unless a command is
                // running.
                if (!AppState.readEnabled && AppState.connected) {
                    int type = CardProtocol.deviceType;
                    if (type != 8 && type != 14) {
                        continue;
                    }
                    try {
                        Thread.sleep(900L);
                    } catch (InterruptedException e6) {
                        e6.printStackTrace();
                    }
                    if (!AppState.commandBusy) {
                        AppState.readAttempted = true;
                        com.bumptech.glide.manager.a_2 cardState = new com.bumptech.glide.manager.a_2(1);
                        if (ReaderImpl.controller.queryStatus(cardState) == 0) {
                            if (cardState.d) {
                                // A read is restarted only when cardPresent changes from false to
                                // true, so a card left in place does not restart it every second.
                                // A successful query with field d clear marks the card absent, and
                                // a failed query leaves cardPresent unchanged.
                                if (!AppState.cardPresent) {
                                    AppState.cardPresent = true;
                                    ReaderImpl.controller.restartRead(AppState.lastReadMode, AppState.lastReadTimeout, AppState.lastReadType, AppState.lastReadFlags);
                                }
                                AppState.cardPresent = true;
                                continue;
                            }
                            AppState.cardPresent = false;
                        }
                    }
                }
            }
        }
        ((ReaderImpl) this.owner).readerThread = null;
    }
}
