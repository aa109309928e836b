package setup;

/**
 * Told of the steps of an installation's setup.
 */
public interface SetupListener {
}
