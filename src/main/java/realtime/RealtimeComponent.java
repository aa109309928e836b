package realtime;

/**
 * Marks a part of the realtime client (members come with the files that call them).
 */
public interface RealtimeComponent {
}
