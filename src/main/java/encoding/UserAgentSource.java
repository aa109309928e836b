package encoding;

/**
 * Gives the user agent string that requests carry.
 */
public interface UserAgentSource {
}
