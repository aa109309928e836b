/*
 * Final-field holder; the extras array is kept by reference, so later writes to it show through
 * here.
 */
package transport;

/**
 * Where events go: the backend by name, with its extras and the priority of the upload.
 */
public final class TransportScope {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public TransportScope(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
