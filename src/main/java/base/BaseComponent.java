package base;

/**
 * Base of the data collector's long-lived parts.
 */
public abstract class BaseComponent {
}
