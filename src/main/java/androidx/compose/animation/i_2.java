package androidx.compose.animation;

/**
 * What an updater does with a node's new value.
 */
public interface i_2 {
}
