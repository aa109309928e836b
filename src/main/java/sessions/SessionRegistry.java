/*
 * A process-wide map of sessions ordered by start time, so the session for any moment is found by
 * a floor lookup. Every method is synchronized on the registry.
 */
package sessions;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The sessions started so far, by start time; one registry for the process.
 */
public final class SessionRegistry {
    private static SessionRegistry instance;

    public final NavigableMap sessions = new TreeMap();

    /**
     * Created on the first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized SessionRegistry getInstance() {
        if (instance == null) {
            instance = new SessionRegistry();
        }
        return instance;
    }

    public synchronized void addSession(long startTime, UUID sessionId) {
        // Two sessions with the same start time share a key, so the later one replaces the earlier
        // one.
        this.sessions.put(startTime, new SessionEntry(startTime, sessionId));
    }

    /**
     * The session that was current at the given time: the latest one started at or before it.
     */
    public synchronized SessionEntry findSession(long time) {
        // With sessions at 100 and 200, time 150 gives the session at 100, time 200 gives the
        // session at 200, and time 50 gives null.
        Map.Entry entry = this.sessions.floorEntry(time);
        return entry != null ? (SessionEntry) entry.getValue() : null;
    }
}
