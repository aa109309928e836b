/*
 * Static helper that stores a new value in the composer's remembered slot through
 * updateRememberedValue.
 */
package updater;

import androidx.compose.runtime.Composer;

/**
 * Updates a node of the composition.
 */
public final class NodeUpdater {
    /**
     * Gives the node its new value: the composer remembers it, and block says what applying it
     * does.
     */
    public static void set(Composer composer, Object value, androidx.compose.animation.i_2 block) {
        composer.updateRememberedValue(value);
    }
}
