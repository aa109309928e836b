/*
 * Carries one listener callback and its value as a Runnable, so the call can be made later or on
 * another thread.
 */
package tasks;

import app.bluetooth.link.CardInputMode;
import app.headset.CardReaderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers one of the reader controller's listener callbacks that take one value, selected by
 * kind: 16 the card input mode, 17 the CAPK list, any other the applications to choose from.
 */
public final class ControllerTask implements Runnable {
    public final int kind;
    public final CardReaderBase controller;
    public final Object value;

    public ControllerTask(int kind, CardReaderBase controller, Object value) {
        this.kind = kind;
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // listener is read from CardReaderBase when run executes, not when the task is made.
            case 16 -> CardReaderBase.listener.onReturnCardInputMode((CardInputMode) this.value);
            case 17 -> CardReaderBase.listener.onReturnCAPKList((List) this.value);
            // Each cast must match kind: a value of the wrong class throws ClassCastException
            // inside run.
            default -> CardReaderBase.listener.onRequestSelectApplication((ArrayList) this.value);
        }
    }
}
