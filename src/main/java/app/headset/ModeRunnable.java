/*
 * Delivers a boolean result or action, chosen by kind, on whichever thread the task is posted to;
 * what target must be depends on kind. Kinds 0, 2, 3 and 4 pass flag to a listener callback, and
 * kind 1 sends a one-byte command through a CardReaderBase target. Kind 5 forwards flag only when
 * the listener is an a1_2. Any other kind treats target as a Crashes instance and decides whether
 * its pending error reports are sent now.
 */
package app.headset;

import app.bluetooth.link.ErrorCode;

import com.microsoft.appcenter.crashes.Crashes;

/**
 * target must be a CardReaderBase for kind 1 and a Crashes for any kind outside 0 to 5, or the
 * casts in run throw ClassCastException; the other kinds ignore it.
 */
public final class ModeRunnable implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.target;
        boolean bl = this.flag;
        switch (n) {
            case 0:
                CardReaderBase.listener.onDeviceHere(bl);
                return;
            case 1: {
                CardReaderBase cardReaderBase = (CardReaderBase) object;
                if (!cardReaderBase.isReady()) {
                    return;
                }
                if (!CardReaderBase.controllerMode) {
                    // flag true sends the byte 0 and false sends 1, as command 12; in controller
                    // mode the request reports CMD_NOT_AVAILABLE instead.
                    byte[] bt = new byte[]{(byte) (bl ? 0 : 1)};
                    if (!CardReaderBase.send(new CommandPacket(bt, (byte) 12))) {
                        cardReaderBase.reportError(ErrorCode.DEVICE_BUSY, "");
                        return;
                    }
                    return;
                }
                cardReaderBase.reportError(ErrorCode.CMD_NOT_AVAILABLE, "");
                return;
            }
            case 2:
                CardReaderBase.listener.onReturnCancelCheckCardResult(bl);
                return;
            case 3:
                CardReaderBase.listener.onReturnUpdateCAPKResult(bl);
                return;
            case 4:
                CardReaderBase.listener.onReturnPowerOffIccResult(bl);
                return;
            case 5: {
                ControllerListener controllerObj = CardReaderBase.listener;
                // A listener of any other type makes kind 5 do nothing.
                if (!(controllerObj instanceof com.bbpos.bbdevice.a1_2)) {
                    return;
                }
                ((com.bbpos.bbdevice.a1_2) controllerObj).c.k(bl);
                return;
            }
            default: {
                Crashes crashes = (Crashes) object;
                // Nothing happens without unprocessed reports. flag true sends them at once with
                // handleUserConfirmation(0). Otherwise they are sent the same way only when
                // automatic processing is on, and left for an explicit confirmation when it is
                // off.
                if (crashes.mUnprocessedErrorReports.size() <= 0) {
                    return;
                }
                if (bl) {
                    androidx.compose.ui.input.key.c_2.r("AppCenterCrashes", "The flag for user confirmation is set to ALWAYS_SEND, will send logs.");
                    crashes.handleUserConfirmation(0);
                    return;
                }
                if (!crashes.mAutomaticProcessing) {
                    androidx.compose.ui.input.key.c_2.r("AppCenterCrashes", "Automatic processing disabled, will wait for explicit user confirmation.");
                    return;
                }
                androidx.compose.ui.input.key.c_2.r("AppCenterCrashes", "CrashesListener.shouldAwaitUserConfirmation returned false, will send logs.");
                crashes.handleUserConfirmation(0);
            }
        }
    }

    public ModeRunnable(int n, boolean bl, Object object) {
        this.kind = n;
        this.target = object;
        this.flag = bl;
    }
}
