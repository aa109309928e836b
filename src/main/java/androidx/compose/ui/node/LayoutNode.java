package androidx.compose.ui.node;

/**
 * A node of a Compose layout tree.
 */
public final class LayoutNode {
}
