package listeners;

/**
 * Told that something it watches changed.
 */
public interface ChangeListener {
}
