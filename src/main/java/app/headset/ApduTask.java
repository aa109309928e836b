/*
 * Hands an APDU answer to the static reader listener when the task runs. A listener replaced
 * before then gets the answer.
 */
package app.headset;

/**
 * Delivers an APDU answer to {@link CardReaderBase#listener}.
 */
public final class ApduTask implements Runnable {
    public final CardReaderBase controller;
    public final boolean success;
    public final String apdu;
    public final int length;

    public ApduTask(CardReaderBase controller, boolean success, String apdu, int length) {
        this.controller = controller;
        this.success = success;
        this.apdu = apdu;
        this.length = length;
    }

    @Override
    public final void run() {
        // The fields are passed on unchanged; a null listener throws NullPointerException.
        CardReaderBase.listener.onReturnApduResult(this.success, this.apdu, this.length);
    }
}
