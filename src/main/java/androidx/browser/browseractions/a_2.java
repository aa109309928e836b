/*
 * Delivers a reader answer on whichever thread runs it, chosen by kind. Four kinds call the static
 * CardReaderBase listener, with both values cast to the types it expects. Every other kind reports
 * both values to the j3 Device under a name built from the kind.
 */
package androidx.browser.browseractions;

import app.bluetooth.link.TransactionResult;
import app.bluetooth.link.VasStatus;
import app.headset.CardDetectionState;
import app.headset.CardReaderBase;
import app.headset.SessionError;
import j3.Device;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand two values of the reader's answer to a listener, by kind:
 * 25 a tag read result and its value (to the j3 device); for the audio-jack reader controller
 * (device a CardReaderBase) 7 a session error, 8 a VAS result, 12 a transaction result, 14 a
 * contactless detection state, each with its data.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object device;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object device, Object first, Object second) {
        this.kind = kind;
        this.device = device;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // The listener is read from the static field when run, not when built. device
                // plays no part for kinds 7, 8, 12 and 14.
                CardReaderBase.listener.onSessionError((SessionError) first, (String) second);
                return;
            case 8:
                CardReaderBase.listener.onReturnVasResult((VasStatus) first, (Hashtable) second);
                return;
            case 12:
                CardReaderBase.listener.onReturnTransactionResult((TransactionResult) first, (Hashtable) second);
                return;
            case 14:
                CardReaderBase.listener.onReturnNfcDetectCardResult((CardDetectionState) first, (Hashtable) second);
                return;
            // Any other kind, such as 25, reaches the Device as pair25 with first and second
            // unchanged. device must then be a Device, or the cast throws.
            default:
                ((Device) device).report("pair" + kind, first, second);
        }
    }
}
