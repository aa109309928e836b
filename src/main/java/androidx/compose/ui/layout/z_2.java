package androidx.compose.ui.layout;

/**
 * The slots a layout reuses for its children.
 */
public final class z_2 {
}
