/*
 * kind is set once by the constructor and is the only state the class holds.
 */
package modes;

/**
 * Handles one of the modes a caller picks.
 */
public final class ModeHandler {
    public final int kind;

    public ModeHandler(int kind) {
        this.kind = kind;
    }
}
