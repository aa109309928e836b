/*
 * prepared starts false, and this class itself never sets it.
 */
package nodes;

/**
 * A delegate of a layout node; prepared once its modifier cache is set up.
 */
public final class NodeDelegate {
    public boolean prepared;
}
