package common;

/**
 * Marks a class that serves as one of the shared helper instances.
 */
public interface Marker {
}
