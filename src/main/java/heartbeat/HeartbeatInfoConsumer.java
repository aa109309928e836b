package heartbeat;

/**
 * Takes the heartbeats the app records; a component registers one per library.
 */
public interface HeartbeatInfoConsumer {
}
