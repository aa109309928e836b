// Stands in for Jetpack Compose's composer (androidx.compose.runtime), which this build does not
// have; only the members the app calls.
package androidx.compose.runtime;

/**
 * Builds and updates the tree of a composition, group by group.
 */
public interface Composer {
    void updateRememberedValue(Object value);

    void disableReusing();

    void enableReusing();

    void startReplaceableGroup(int key);
}
