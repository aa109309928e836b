package plugins;

/**
 * Marks a class that is plugged into a host.
 */
public interface Plugin {
}
