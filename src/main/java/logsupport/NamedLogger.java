/*
 * Holds only the immutable name, and LogEvent.logger points back at it.
 */
package logsupport;

/**
 * A logger known by its name, whose calls are recorded until a real logger takes over.
 */
public final class NamedLogger {
    public final String name;

    public NamedLogger(String name) {
        this.name = name;
    }
}
