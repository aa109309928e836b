/*
 * Marks a node delegate as prepared by setting its prepared flag; nothing else changes.
 */
package cache;

import nodes.NodeDelegate;

/**
 * Sets up the modifier cache of layout node delegates.
 */
public final class ModifierListCacheHelper {
    public static void prepare(NodeDelegate delegate) {
        delegate.prepared = true;
    }
}
