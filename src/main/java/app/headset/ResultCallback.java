package app.headset;

/**
 * Delivers one of the {@link CardReaderBase#listener} callbacks that take a
 * String and a boolean, selected by {@code kind}.
 */
public final class ResultCallback implements Runnable {
    public final int kind;
    public final boolean flag;
    public final String text;

    @Override
    public final void run() {
        // Kinds 2 and 3 pass the flag first, matching those listener methods; any kind other than
        // 0, 1 or 2 goes to onReturnEmvCardNumber.
        switch (this.kind) {
            case 0 -> CardReaderBase.listener.onReturnResult(this.text, this.flag);
            case 1 -> CardReaderBase.listener.onReturnStatus(this.text, this.flag);
            case 2 -> CardReaderBase.listener.onReturnEmvCardDataResult(this.flag, this.text);
            default -> CardReaderBase.listener.onReturnEmvCardNumber(this.flag, this.text);
        };
    }

    public ResultCallback(boolean flag, String text, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.text = text;
    }
}
