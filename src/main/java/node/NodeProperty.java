package node;

/**
 * A property of a node in the composition.
 */
public final class NodeProperty {
}
