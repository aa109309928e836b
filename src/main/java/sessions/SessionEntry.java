/*
 * An immutable pair of a session's start time and its UUID.
 */
package sessions;

import java.util.UUID;

/**
 * One analytics session: its id and when it started.
 */
public final class SessionEntry {
    public final long startTime;
    public final UUID sessionId;

    public SessionEntry(long startTime, UUID sessionId) {
        this.startTime = startTime;
        this.sessionId = sessionId;
    }
}
