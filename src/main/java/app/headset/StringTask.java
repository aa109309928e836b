package app.headset;

/**
 * Delivers one of the {@link CardReaderBase#listener} callbacks that take a String, selected by
 * kind.
 */
public final class StringTask implements Runnable {
    public final CardReaderBase controller;
    public final String text;
    public final int kind;

    public StringTask(CardReaderBase controller, String text, int kind) {
        this.controller = controller;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2 -> CardReaderBase.listener.onReturnCAPKLocation(this.text);
            case 3 -> CardReaderBase.listener.onReturnEmvReport(this.text);
            case 6 -> CardReaderBase.listener.onReturnReversalData(this.text);
            case 7 -> CardReaderBase.listener.onRequestDisplayText(this.text);
            default -> CardReaderBase.listener.onReturnText(this.text);
        }
    }
}
