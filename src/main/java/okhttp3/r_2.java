package okhttp3;

/**
 * Marks a class that takes part in the HTTP client.
 */
public interface r_2 {
}
