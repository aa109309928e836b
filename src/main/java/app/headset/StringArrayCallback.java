package app.headset;

/**
 * Delivers one of the {@link CardReaderBase#listener} callbacks that take a
 * String[] payload, selected by {@code kind}.
 */
public final class StringArrayCallback implements Runnable {
    public final int kind;
    public final String[] args;

    @Override
    public final void run() {
        // Only kind 0 selects onReturnValues; every other value selects onReturnList.
        switch (this.kind) {
            case 0 -> CardReaderBase.listener.onReturnValues(this.args);
            default -> CardReaderBase.listener.onReturnList(this.args);
        };
    }

    public StringArrayCallback(String[] args, int kind) {
        this.kind = kind;
        this.args = args;
    }
}
