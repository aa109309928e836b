package callback;

/**
 * Told when a stream can take more data (members come with the files that call them).
 */
public interface WritableListener {
}
