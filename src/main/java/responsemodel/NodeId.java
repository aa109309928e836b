/*
 * Wraps an id string. toString returns it unchanged, so string concatenation writes the raw id.
 */
package responsemodel;

/**
 * The global id of a storefront object (product, variant, checkout), as the server wrote it.
 */
public final class NodeId {
    public final String value;

    public NodeId(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
