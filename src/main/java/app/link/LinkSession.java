package app.link;

/**
 * A link session that gives up when no answer came in time; a worker in mode 2 calls onTimeout
 * unless it is stopped within a second.
 */
public interface LinkSession {
    void onTimeout();
}
