package app.data;

/**
 * What a {@link DataLoader} is asked to load.
 */
public interface LoadRequest {
}
