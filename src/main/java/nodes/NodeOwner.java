/*
 * Each owner creates its five delegates eagerly, so none of them is ever null and no two owners
 * share a delegate.
 */
package nodes;

/**
 * The owner of a layout node's five delegates.
 */
public final class NodeOwner {
    public final NodeDelegate firstDelegate = new NodeDelegate();
    public final NodeDelegate secondDelegate = new NodeDelegate();
    public final NodeDelegate thirdDelegate = new NodeDelegate();
    public final NodeDelegate fourthDelegate = new NodeDelegate();
    public final NodeDelegate fifthDelegate = new NodeDelegate();
}
