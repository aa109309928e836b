package loading;

/**
 * The options an image is loaded with.
 */
public final class LoadOptions {
}
