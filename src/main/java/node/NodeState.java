package node;

/**
 * The state a node in the composition keeps.
 */
public final class NodeState {
}
